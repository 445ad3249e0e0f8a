/*
 * Answers premium-entitlement questions from a premium summary, which comes from cachedSummary
 * when it is set and otherwise from the premium plugin on every call. Almost every check delegates
 * to that summary and falls back to false, zero, an empty list or "" when no summary exists. The
 * PC, BE, club and BE-alix checks first read admin boolean prefs that can force true, or a fixed
 * level list, whatever the summary says. isEntranceAvailable combines these checks with the
 * account type to decide whether an entrance shows. getMyPremiumModels turns them into the list of
 * owned products with their last expiry times.
 */
package com.liulishuo.center.utils

import android.net.Uri
import app.prefs.AdminConfig
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.model.EntranceType
import com.liulishuo.center.model.EntranceType.*
import com.liulishuo.center.model.MyPremiumModel
import com.liulishuo.center.model.TripartiteResultModel
import com.liulishuo.center.model.UserTripartiteModel
import com.liulishuo.model.premium.BizProductTag
import com.liulishuo.model.premium.InterestLanguage
import com.liulishuo.model.premium.InterestType
import com.liulishuo.model.premium.PremiumSummaryModel
import com.liulishuo.model.premium.TripartiteModel
import plugin.PluginRegistry

object PremiumUtils {

    /**
     * Takes precedence over the plugin in getSummary; while it is null, every read goes to the
     * plugin.
     */
    private var cachedSummary: PremiumSummaryModel? = null

    /**
     * Delegates to the plugin and leaves cachedSummary untouched, so a non-null cached value keeps
     * being returned afterwards.
     */
    fun refreshSummary() = PluginRegistry.getPremium().refreshPremium()

    fun getSummary(): PremiumSummaryModel? {
        // May return null; every caller below treats null as "no entitlement" rather than as an
        // error.
        return cachedSummary ?: PluginRegistry.getPremium().getPremiumSummary()
    }

    fun getPremiumUpdateSubject() = PremiumInterestHelper.getPremiumUpdateSubject()

    fun getPremiumStateSubject() = PremiumInterestHelper.getPremiumStateSubject()

    fun isEntranceAvailable(entranceType: EntranceType,
                            interestLanguage: InterestLanguage = UserHelper.user.interestLanguage): Boolean {
        // Entrance types not listed in any branch reach else and are hidden.
        return when (entranceType) {
            // These entrances show only to 2C accounts that have no working PC-type tripartite.
            SIGNUP,
            STUDYPLAN,
            ME_FEARURE_INFO,
            ME,
            SETTING,
            TRIAL_COURSE_INITIAL,
            TRIAL_COURSE_AFTER -> {
                !hasWorkingTripartite(UserHelper.user.interestLanguage) && UserHelper.isTwoCAccount()
            }
            ME_PREMIUM -> {
                UserHelper.isTwoCAccount()
            }
            // Hidden as soon as any PC interest exists, including when the admin PC flag forces it
            // on.
            STUDY_RECORD,
            LINGOVIDEOREPORT,
            DASHBOARD,
            LINGO_VIDEO,
            LINGO_SPEAK,
            LEARN_FREE,
            LEARN_PC,
            LEARN_POPUP,
            PREMIUMHOME,
            PRESALE_TAB,
            SPEAKING_REPORT,
            BE_REPORT_DETAIL,
            BE_REPORT,
            BE_ALIX_TRIAL,
            WRONG_QUESTION_PC,
            WRONG_QUESTION_BE,
            BE_LIST-> {
                !hasAnyPCInterest(interestLanguage)
            }
            POPUP,
            STORE_BOTTOM -> {
                true
            }

            // Shown only when the user has no PC interest and no alix interest and is on a 2C
            // account.
            ALIX_TRAIL -> {
                !hasAnyPCInterest(interestLanguage)
                        && !hasAlixInterests(interestLanguage)
                        && UserHelper.isTwoCAccount()
            }

            BANNER -> {
                true
            }

            // Club entrances hide once a club interest exists, or when the admin club flag is set.
            CLUB_HOME_PLUS,
            CLUB_HOME_QUICK,
            CLUB_HOME_ENTER,
            CLUB_ROOM_CONTINUE,
            CLUB_ROOM_SWITCH,
            CLUB_ROOM_AUDIENCESIT,
            CLUB_OTHERS,
            CLUB_VIP_HOME_INITIAL,
            CLUB_VIP_HOME_QUICKSTART,
            CLUB_VIP_HOME_LIST,
            CLUB_VIP_ROOM_CONTINUE,
            CLUB_VIP_SETTING_DEFAULT,
            CLUB_ZONE_BANNER -> {
                !hasLingoClubInterest(interestLanguage)
            }

            CLUB_BANNER -> {
                true
            }

            else -> false
        }
    }

    /**
     * Orders two tripartites by currentExpiredAt, giving a positive result when a expires later;
     * getLatestTripartite uses it to pick the latest expiry.
     */
    private fun compareByExpiry(a: TripartiteModel, b: TripartiteModel) = (a.currentExpiredAt - b.currentExpiredAt).toInt()

    /**
     * The apply block runs only when a summary exists, so the result stays false without one; the
     * same pattern holds in the three helpers below.
     */
    private fun hasAnyPCInterestInternal(interestLanguage: InterestLanguage): Boolean {
        var result = false
        getSummary()?.apply {
            result = hasAnyPCInterest(interestLanguage)
        }
        return result
    }

    private fun hasWorkingTripartiteInternal(interestLanguage: InterestLanguage): Boolean {
        var hasTripartite = false
        getSummary()?.apply {
            // Only working tripartites of InterestType.PC count here.
            hasTripartite = hasWorkingTripartite(interestLanguage, InterestType.PC)
        }
        return hasTripartite
    }

    private fun hasWorkingGroupTripartiteInternal(interestLanguage: InterestLanguage): Boolean {
        var hasTripartite = false
        getSummary()?.apply {
            // Only working group tripartites tagged as premium live count here.
            hasTripartite = hasWorkingGroupTripartite(interestLanguage, BizProductTag.BIZ_PRODUCT_TAG_KIND_PREMIUM_LIVE)
        }
        return hasTripartite
    }

    private fun hasAlixInterestInternal(interestLanguage: InterestLanguage): Boolean {
        var result = false
        getSummary()?.apply {
            result = hasAlixInterests(interestLanguage)
        }
        return result
    }

    /**
     * Entries are added in a fixed order, and each carries the matching last-expired value or 0
     * when no summary is available. With the admin PC flag on and no summary, for example, the
     * list holds PremiumCourse and RecordOfficial, each with expiry 0.
     */
    fun getMyPremiumModels(interestLanguage: InterestLanguage): MutableList<MyPremiumModel> {
        val premiumModelList = mutableListOf<MyPremiumModel>()
        if (hasAnyPCInterest(interestLanguage)) {
            premiumModelList.add(MyPremiumModel("PremiumCourse", getSummary()?.pcInterestLastExpired(interestLanguage) ?: 0))
        }
        if (hasBEInterests(interestLanguage)) {
            premiumModelList.add(MyPremiumModel("BE", getSummary()?.beInterestLastExpired(interestLanguage)
                    ?: 0))
        }

        if (hasAlixAllIn(interestLanguage)) {
            premiumModelList.add(MyPremiumModel("Alix", getSummary()?.alixInterestLastExpired(interestLanguage)
                    ?: 0))
        }
        if (hasAlixBeInterest(interestLanguage)) {
            premiumModelList.add(MyPremiumModel("AlixBE", getSummary()?.beAlixInterestLastExpired(interestLanguage)
                    ?: 0))
        }

        // Uses the same condition and expiry as PremiumCourse, so a PC owner always gets both
        // entries.
        if (hasAnyPCInterest(interestLanguage)) {
            premiumModelList.add(MyPremiumModel("RecordOfficial", getSummary()?.pcInterestLastExpired(interestLanguage)
                    ?: 0))
        }
        if (hasTopSelectCourseInterest(interestLanguage)) {
            premiumModelList.add(MyPremiumModel("TopSelect", getSummary()?.topSelectInterestLastExpired(interestLanguage)
                    ?: 0))
        }
        if (hasLineInterest(interestLanguage)) {
            premiumModelList.add(MyPremiumModel("Line",
                    getSummary()?.lineInterestLastExpired(interestLanguage) ?: 0))
        }

        if (hasLingoClubInterest()) {
            premiumModelList.add(MyPremiumModel("Club",
                    getSummary()?.clubInterestLastExpired(interestLanguage) ?: 0))
        }
        return premiumModelList
    }

    fun hasBEInterests(interestLanguage: InterestLanguage = UserHelper.user.interestLanguage): Boolean {
        return getSummary()?.hasBEInterests(interestLanguage) ?: false
    }

    fun hasAlixAllIn(interestLanguage: InterestLanguage): Boolean {
        return getSummary()?.hasAlixAllIn(interestLanguage) ?: false
    }

    fun hasAlixBeTrialInterest(interestLanguage: InterestLanguage): Boolean {
        return getSummary()?.hasAlixBeTrialInterest(interestLanguage) ?: false
    }

    fun hasAlixTrialInterests(interestLanguage: InterestLanguage): Boolean {
        return getSummary()?.hasAlixTrialInterests(interestLanguage) ?: false
    }


    /**
     * Both history checks return false when no summary is available.
     */
    fun hasTripartiteHistory(): Boolean {
        return getSummary()?.let {
            it.hasTripartiteHistory()
        } ?: false
    }

    fun hasTripartiteHistoryFor(spuCode: String): Boolean {
        return getSummary()?.let {
            it.hasTripartiteHistory(spuCode)
        } ?: false
    }


    fun hasInterestByOrder(language: InterestLanguage, bizType: InterestType): Boolean {
        return getSummary()?.hasInterestByOrder(language, bizType) ?: false
    }


    fun hasLibraAllIn(language: InterestLanguage): Boolean {
        return getSummary()?.hasLibraAllIn(language) ?: false
    }

    fun hasLingoGroupInterest(language: InterestLanguage): Boolean {
        return getSummary()?.hasLingoGroupInterest(language) ?: false
    }

    /**
     * The elvis binds tighter than ||, so the admin flag short-circuits and the summary is read
     * only when the flag is off.
     */
    fun hasLingoClubInterest(interestLanguage: InterestLanguage = UserHelper.user.interestLanguage): Boolean {
        return AdminConfig.prefs.getBoolean("admin.bool.club_interest", false)
                || getSummary()?.hasLingoClubInterest(interestLanguage) ?: false
    }

    fun hasLineInterest(interestLanguage: InterestLanguage): Boolean {
        return getSummary()?.hasLineInterests(interestLanguage) ?: false
    }

    /**
     * The admin BE-alix pref forces true without consulting the summary.
     */
    fun hasAlixBeInterest(interestLanguage: InterestLanguage): Boolean {
        return AdminConfig.prefs.getBoolean("admin.bool.be_alix", false)
                || getSummary()?.hasAlixBeInterest(interestLanguage) ?: false
    }

    /**
     * The admin PC pref forces true; otherwise the summary decides, and it yields false when the
     * summary is absent.
     */
    fun hasAnyPCInterest(interestLanguage: InterestLanguage = UserHelper.user.interestLanguage) =
            AdminConfig.prefs.getBoolean("admin.bool.pc_interest", false) || hasAnyPCInterestInternal(interestLanguage)

    /**
     * The level is shifted by one before it reaches the summary, so courseLevel 2 is checked as
     * level 3; the admin PC flag makes every level true.
     */
    fun hasPCLevelInterest(courseLevel: Int, interestLanguage: InterestLanguage = UserHelper.user.interestLanguage) =
            AdminConfig.prefs.getBoolean("admin.bool.pc_interest", false)
                    || getSummary()?.hasPCLevelInterest(courseLevel + 1, interestLanguage) ?: false

    /**
     * Wrapper over the internal helper; false without a summary.
     */
    fun hasWorkingTripartite(interestLanguage: InterestLanguage = UserHelper.user.interestLanguage) = hasWorkingTripartiteInternal(interestLanguage)

    //权益接口是否有直播类型的权益
    fun hasWorkingGroupTripartite(interestLanguage: InterestLanguage) = hasWorkingGroupTripartiteInternal(interestLanguage)

    fun hasAlixInterests(interestLanguage: InterestLanguage = UserHelper.user.interestLanguage) = hasAlixInterestInternal(interestLanguage)

    fun hasSingleCourseInterest(courseId: String, interestLanguage: InterestLanguage = UserHelper.user.interestLanguage): Boolean {
        return getSummary()?.hasSingleCourseInterest(courseId, interestLanguage) ?: false
    }

    fun hasTopSelectCourseInterest(interestLanguage: InterestLanguage = UserHelper.user.interestLanguage): Boolean {
        return getSummary()?.hasTopSelectCourseInterest(interestLanguage) ?: false
    }

    /**
     * Keeps only tripartites whose productId matches, then takes the one with the greatest expiry:
     * with expiries 100 and 200, the 200 one is returned. Returns null when the summary, the list
     * or any match is missing.
     */
    fun getLatestTripartite(productId: String): TripartiteModel? {
        return getSummary()?.tripartitesModel?.tripartites?.
                filter { it.productId == productId }
                ?.maxWithOrNull(Comparator { o1, o2 -> compareByExpiry(o1, o2) })
    }

    /**
     * Produces one result per condition, queried with the user's current language. When no summary
     * exists each result carries the string "empty", and null conditions give an empty list.
     */
    fun getTripartiteResults(model: UserTripartiteModel): MutableList<TripartiteResultModel> {
        val resultList = mutableListOf<TripartiteResultModel>()
        model.conditions?.forEach { condition ->
            resultList += TripartiteResultModel(getSummary()?.
                    getTripartites(UserHelper.user.interestLanguage, condition.bizProductTags, condition.bizTypes)
                    ?: "empty")
        }

        return resultList
    }

    /**
     * Returns "" when no summary is available; the next two getters fall back to 0.
     */
    fun getExpiredAt(interestLanguage: InterestLanguage = UserHelper.user.interestLanguage) = getSummary()?.expiredAt(interestLanguage) ?: ""
    fun getTripartiteLastExpired(language: InterestLanguage, bizProductTag: String) =
            getSummary()?.tripartiteLastExpiredWithProductTag(language, bizProductTag) ?: 0L

    fun getForeignTeacherCouponEffectiveCount() =
            getSummary()?.foreignTeacherCouponEffectiveCount() ?: 0

    /**
     * The admin PC flag replaces the summary with the fixed levels 1 through 8.
     */
    fun getPcInterestLevels(interestLanguage: InterestLanguage): List<Int> {
        return if (AdminConfig.prefs.getBoolean("admin.bool.pc_interest", false)) {
            listOf(1, 2, 3, 4, 5, 6, 7, 8)
        } else {
            getSummary()?.getPcInterestsLevels(interestLanguage) ?: emptyList()
        }
    }

    /**
     * The admin BE flag replaces the summary with the fixed levels 1 through 5; the by-order
     * variant below applies the same override.
     */
    fun getBeInterestLevels(interestLanguage: InterestLanguage): List<Int> {
        return if (AdminConfig.prefs.getBoolean("admin.bool.be_interest", false)) {
            listOf(1, 2, 3, 4, 5)
        } else {
            getSummary()?.getBeInterestsCode(interestLanguage) ?: emptyList()
        }
    }

    fun getBeInterestLevelsByOrder(interestLanguage: InterestLanguage): List<Int> {
        return if (AdminConfig.prefs.getBoolean("admin.bool.be_interest", false)) {
            listOf(1, 2, 3, 4, 5)
        } else {
            getSummary()?.getBeInterestsCodeByOrder(interestLanguage) ?: emptyList()
        }
    }

    /**
     * Collects every interest's langs into one list, removes duplicates while keeping first-seen
     * order, then drops nulls, so [[EN, JA], [EN]] becomes [EN, JA]. The return inside let ends
     * the function, so the final emptyList() is reached only without a summary.
     */
    fun getInterestLanguages(): List<InterestLanguage> {
        getSummary()?.let {
            return it.interestModel?.interests
                    ?.map { interest ->
                        interest.langs
                    }
                    ?.flatten()
                    ?.distinct()
                    ?.filterNotNull()
                    ?.toList() ?: emptyList()
        }
        return emptyList()
    }

    /*配置的applinkUri是否带有page_id参数*/
    fun hasApplinkPageId(entranceType: EntranceType): Boolean {
        val configModel = LCServerConfig.getPurchaseConfig(entranceType)
        val pageId = configModel?.let {
            val uri = Uri.parse(it.applinkUri)
            uri.getQueryParameter("page_id")
        }
        return !pageId.isNullOrEmpty()
    }
}
