/*
 * Defines the id/value pairs a support ticket's custom fields are built from: each implementation
 * exposes a numeric fieldId and a string fieldValue. Fixed choices are enum entries that share one
 * fieldId per enum and differ only in value. Free-form data is wrapped from a caller string, and
 * UserInfo.INFO assembles device, account and app state each time it is read.
 * TickType.fromFieldValue turns a raw type string into an entry, and Priority.fromTickType maps
 * that entry to a priority.
 */
package com.liulishuo.center.report.model

import android.Manifest
import androidx.core.content.ContextCompat
import app.build.AppContextHolder
import app.build.BuildInfo
import app.device.ContextHelper
import timeutil.SystemTimeService
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.utils.PremiumInterestHelper
import com.liulishuo.engzo.language.LCLanguage
import java.util.TimeZone

interface ZendeskField {
    val fieldId: Long
    val fieldValue: String


    /**
     * Passes the caller's text through unchanged under a fixed id; the getter returns the stored
     * string on every read.
     */
    class RawField(private val data: String) : ZendeskField {
        override val fieldId: Long
            get() = 360035677674
        override val fieldValue: String
            get() = data
    }

    /**
     * The value joins the two parts with a hyphen, so category "home" and page "detail" give
     * "home-detail".
     */
    class PageField(private val category: String, private val pageName: String) : ZendeskField {
        override val fieldValue: String
            get() = "$category-$pageName"
        override val fieldId: Long
            get() = 360036163734
    }

    object SubscribeTypeHelper {
        /**
         * Appends a tag per active interest, then trims slashes from both ends. PC and ALIX only
         * gives "PC/ALIX/", which becomes "PC/ALIX"; BE alone gives "BE"; nothing active gives ""
         * and so "none".
         */
        fun getSubscribeType(): String {
            return buildString {
                if (PremiumInterestHelper.hasPc()) {
                    append("PC/")
                }
                if (PremiumInterestHelper.hasAlix()) {
                    append("ALIX/")
                }
                if (PremiumInterestHelper.hasBe()) {
                    append("BE")
                }
            }.trim('/').run {
                if (this.isEmpty()) {
                    "none"
                } else {
                    this
                }
            }
        }
    }

    /**
     * fieldId is a constructor property, while each entry must supply its own fieldValue through
     * the abstract member below.
     */
    enum class UserInfo(override var fieldId: Long) : ZendeskField {
        /**
         * register_days is whole days since registration: seconds elapsed divided by 86400 with
         * integer division, so 90000 seconds gives 1. record_permission is true only when
         * checkSelfPermission returns 0, the granted result.
         */
        INFO(360036090794) {
            // Built anew on every read; the stored value is never returned
            override var fieldValue: String = ""
                get() = "lingochamp_id:${UserHelper.instance.loginName}\n" +
                        "subscribe_type: ${SubscribeTypeHelper.getSubscribeType()}\n" +
                        "lingochamp_version: ${BuildInfo.getAppVersion()}\n" +
                        "device: ${ContextHelper.getDeviceName()}\n" +
                        "platform: android\n" +
                        "device_system_version: ${ContextHelper.getOsVersion()}\n" +
                        "language: ${LCLanguage.locale}\n" +
                        "timezone_name: ${TimeZone.getDefault().id}\n" +
                        "send_time: ${SystemTimeService.dateTime}\n" +
                        "record_permission: ${ContextCompat.checkSelfPermission(AppContextHolder.getContext(), Manifest.permission.RECORD_AUDIO) == 0}\n" +
                        "register_days: ${(System.currentTimeMillis() / 1000 - UserHelper.getUser().registerAtSec) / 24 / 3600}\n"
        };

        abstract override var fieldValue: String
    }

    /**
     * Every entry shares one fieldId, so picking an entry changes only the value sent with it.
     */
    enum class CourseType(override var fieldId: Long, override var fieldValue: String) : ZendeskField {
        LINGOSPEAK(360036091494, "lingospeak"),
        LINGOVIDEO(360036091494, "lingovideo"),
        BE(360036091494, "BE"),
        PC(360036091494, "PC"),
        MT(360036091494, "MT"),
        PT(360036091494, "PT"),
        LT(360036091494, "LT"),
        PC_MISTAKE(360036091494, "pc_mistake"),
        BE_MISTAKE(360036091494, "be_mistake"),
        MASTER_CLASS(360036091494, "master_class"),
        ALIX_REPORT(360036091494, "ALIX"),
        LIBRA_REPORT(360036091494, "LIBRA"),
        EVERYDAY_ENGLISH(360036091494, "EVERYDAY_ENGLISH"),
        TOP_SELECT(360036091494, "TOP_SELECT"),
        PC_TRIAL(360036091494, "PC_TRIAL"),
        NULL(360036091494, "NULL"),
    }

    enum class TickType(override var fieldId: Long, override var fieldValue: String) : ZendeskField {
        UNKNOWN(360036707394, "unknown"),
        PROBLEM(360036707394, "problem"),
        REPORT(360036707394, "report"),
        SUBTITLE(360036707394, "subtitle"),
        FEEDBACK(360036707394, "feedback"),
        PAY(360036707394, "pay"),
        ACCOUNT(360036707394, "account"),
        SUBSCRIPTION(360036707394, "subscription"),
        ACTIVITY(360036707394, "activity"),
        BUG(360036707394, "bug"),
        CONTENT(360036707394, "content"),
        USE(360036707394, "use"),
        SUGGESTION(360036707394, "suggestion"),
        OTHERS(360036707394, "others");

        companion object {
            /**
             * Null or empty input yields UNKNOWN without scanning. Otherwise the match is exact
             * and case-sensitive, so "Bug" also falls back to UNKNOWN.
             */
            fun fromFieldValue(value: String?): TickType {
                return if (value.isNullOrEmpty()) {
                    UNKNOWN
                } else {
                    values().firstOrNull { it.fieldValue == value } ?: UNKNOWN
                }
            }
        }
    }

    enum class FeedbackSubmit(override var fieldId: Long, override var fieldValue: String) : ZendeskField {
        YES(360037096113, "true"),
        NO(360037096113, "false")
    }

    enum class Priority(override var fieldId: Long, override var fieldValue: String) : ZendeskField {
        URGENT(360037291014, "Urgent"),
        HIGH(360037291014, "High"),
        NORMAL(360037291014, "Normal");

        companion object {
            /**
             * SUBSCRIPTION, PAY, BUG and PROBLEM map to URGENT; REPORT, ACCOUNT, ACTIVITY and
             * OTHERS map to HIGH; every other entry, UNKNOWN and FEEDBACK included, maps to
             * NORMAL.
             */
            fun fromTickType(tickType: TickType): Priority {
                return when (tickType) {
                    TickType.SUBSCRIPTION,
                    TickType.PAY,
                    TickType.BUG,
                    TickType.PROBLEM -> URGENT
                    TickType.REPORT,
                    TickType.ACCOUNT,
                    TickType.ACTIVITY,
                    TickType.OTHERS -> HIGH
                    else -> NORMAL
                }
            }
        }
    }

    enum class CreateType(override var fieldId: Long, override var fieldValue: String) : ZendeskField {
        Test(360039437594, "test"),
        Formal(360039437594, "formal")
    }

    enum class Organization(override var fieldId: Long, override var fieldValue: String) : ZendeskField {
        Exist(360048221213, "有企业关系"),
        Not(360048221213, "未绑定企业关系")
    }

    /**
     * Unlike PageField, the value is copied into a backing field once at construction and never
     * recomputed.
     */
    class UuidField(uuid: String) : ZendeskField {
        override val fieldValue: String = uuid
        override val fieldId: Long = 360050923433
    }

    enum class Platform(override var fieldId: Long, override var fieldValue: String) : ZendeskField {
        Android(1500002088261, "android"),
        IOS(1500002088261, "ios")
    }

    enum class ScholarShip(
        override var fieldId: Long,
        override var fieldValue: String
    ) :
        ZendeskField {
        YES(1500002381441, "是"),
        NO(1500002381441, "否")
    }

    /**
     * Both properties are var and enum entries are single shared instances, so assigning
     * fieldValue here changes it for every later reader in the process.
     */
    enum class Description(
        override var fieldId: Long,
        override var fieldValue: String
    ) : ZendeskField {
        FieldId(1500002648782, "")
    }

    enum class LingochampVersion(
        override var fieldId: Long,
        override var fieldValue: String
    ) : ZendeskField {
        FieldId(900010472806, "")
    }

    enum class StudyLanguage(
        override var fieldId: Long,
        override var fieldValue: String
    ) : ZendeskField {
        /**
         * The argument is evaluated once, when the enum class is first initialised. A later change
         * to the user's current language is not reflected, and a missing language falls back to
         * "EN".
         */
        LANG(6632356064921L, UserHelper.getUser().userInfoModel?.userLang?.currLang ?: "EN")
    }

    enum class NeedReply(
        override var fieldId: Long,
        override var fieldValue: String
    ) : ZendeskField {
        YES(360036149974, "是"),
        NO(360036149974, "否")
    }
}
