/*
 * Serves the premium channel's Flutter calls by reading interest and tripartite data from
 * PremiumInterestHelper and PremiumUtils, then replying with wrapped models. Language and tag
 * strings sent by the caller are converted before each lookup. Most handlers are synchronous
 * lookups. onStudyPlanChanged also saves the study plan and may load a presale entrance. The
 * activity is held only weakly. preloadSalePage creates one PresaleEntrance from it, and
 * displayLoadedSalePage later reuses that entrance.
 */
package com.liulishuo.flutter_center.channel.impl

import app.build.AppContextHolder
import com.liulishuo.center.model.EntranceType
import com.liulishuo.center.model.MyPremiumListModel
import com.liulishuo.center.model.SpPlanModel
import com.liulishuo.center.model.SpPlanResponseModel
import com.liulishuo.center.model.UserTripartiteModel
import com.liulishuo.center.utils.PremiumInterestHelper
import com.liulishuo.center.utils.PremiumUtils
import com.liulishuo.center.utils.PresaleEntrance
import com.liulishuo.flutter_center.channel.FlutterChannelBridge
import com.liulishuo.flutter_center.channel.FlutterFunction
import com.liulishuo.flutter_center.channel.result.SingleFlutterBridgeModel
import com.liulishuo.flutter_center.channel.result.SingleLongFlutterBridgeModel
import com.liulishuo.flutter_center.channel.result.SingleStringFlutterBridgeModel
import com.liulishuo.flutter_center.model.FlutterTripartiteModel
import com.liulishuo.model.premium.InterestLanguage
import com.liulishuo.model.premium.TripartiteModel
import com.liulishuo.model.premium.TripartiteStatus
import com.liulishuo.ui.fragment.BaseActivity
import io.flutter.plugin.common.MethodChannel
import java.lang.ref.WeakReference
import plugin.PluginRegistry

class PremiumBridge(
    methodChannel: MethodChannel,
    activity: BaseActivity?
) : FlutterChannelBridge(methodChannel) {
    companion object {
        const val BRIDGE_NAME = "com.lingochamp/premium"

        const val METHOD_GET_TRIPARTITES = "getTripartites"
        const val METHOD_GET_SHOULD_SHOW_ENTRANCE = "getShouldShowEntrance"
        const val METHOD_GET_LAST_EXPIRED_INTEREST_LIST = "getInterestLastExpiredList"
        const val METHOD_HAS_PC_INTEREST = "hasPCInterest"
        const val METHOD_HAS_PC_WORKING_TRIPARTITE = "hasPcWorkingTripartite"
        const val METHOD_HAS_LINE_INTEREST = "hasLineInterest"

        const val METHOD_GET_LAST_EXPIRED_TRIPARTITE_WITH_PRODUCT_TAG =
            "getTripartiteLastExpireWithProductTag"

        const val METHOD_ON_STUDY_PLAN = "onStudyPlanChanged"
        const val METHOD_LAST_ORDER_TIME_MS = "lastOrderTimeMs"
        const val METHOD_PC_EXPIRED_AT = "pcExpiredAt"
        const val METHOD_UPDATE_USER_PREMIUM_INFO = "updateUserPremiumInfo"
    }

    /**
     * Weak, so the bridge does not keep the activity alive. This initializer runs before the init
     * block at the end of the class, which is why init can assign the field; an init placed above
     * this line would have its value overwritten by this null.
     */
    private var activityRef: WeakReference<BaseActivity>? = null

    @FlutterFunction(name = METHOD_HAS_LINE_INTEREST)
    fun hasLineInterest(
        result: MethodChannel.Result,
        params: SingleStringFlutterBridgeModel
    ) {
        // params.result!! throws a NullPointerException when the caller sends no language string,
        // and the other language-taking handlers below behave the same way.
        val hasLine = PremiumInterestHelper.hasLineInterest(
            InterestLanguage.safeValueOf(params.result!!)
        )
        result.success(SingleFlutterBridgeModel(hasLine))
    }

    @FlutterFunction(name = METHOD_HAS_PC_INTEREST)
    fun hasPCInterest(
        result: MethodChannel.Result,
        params: SingleStringFlutterBridgeModel
    ) {
        val hasPC = PremiumInterestHelper.hasAnyPCInterest(
            InterestLanguage.safeValueOf(params.result!!)
        )
        result.success(SingleFlutterBridgeModel(hasPC))
    }

    @FlutterFunction(name = METHOD_HAS_PC_WORKING_TRIPARTITE)
    fun hasPcWorkingTripartite(
        result: MethodChannel.Result,
        params: SingleStringFlutterBridgeModel
    ) {
        result.success(
            SingleFlutterBridgeModel(
                PremiumInterestHelper.hasWorkingTripartite(
                    InterestLanguage.safeValueOf(params.result!!)
                )
            )
        )
    }

    @FlutterFunction(name = METHOD_GET_LAST_EXPIRED_INTEREST_LIST)
    fun getInterestLastExpiredList(
        result: MethodChannel.Result,
        params: SingleStringFlutterBridgeModel
    ) {
        val list = PremiumUtils
            .getMyPremiumModels(InterestLanguage.safeValueOf(params.result!!))
        // The list is wrapped in MyPremiumListModel rather than a single-value model, so the
        // caller receives it in that model's shape.
        result.success(MyPremiumListModel(list))
    }

    @FlutterFunction(name = METHOD_GET_LAST_EXPIRED_TRIPARTITE_WITH_PRODUCT_TAG)
    fun getTripartiteLastExpireWithProductTag(
        result: MethodChannel.Result,
        params: FlutterTripartiteModel
    ) {
        // The language must be present because of the !!, while a missing bizProductTag is passed
        // as an empty string.
        val expireTime = PremiumInterestHelper.getTripartiteLastExpired(
            InterestLanguage.safeValueOf(params.language!!),
            params.bizProductTag ?: ""
        )
        result.success(SingleLongFlutterBridgeModel(expireTime))
    }

    @FlutterFunction(name = METHOD_PC_EXPIRED_AT)
    fun getPcExpiredAt(result: MethodChannel.Result) {
        result.success(SingleFlutterBridgeModel(PremiumInterestHelper.getPcExpiredAt()))
    }

    @FlutterFunction(name = METHOD_LAST_ORDER_TIME_MS)
    fun getLastOrderTimeMs(result: MethodChannel.Result) {
        // Latest start time of the effective tripartites, sent in milliseconds
        val allTripartites = ArrayList<TripartiteModel>().let {
            // A null summary, tripartitesModel or list contributes no items, leaving the copy
            // empty.
            it.addAll(
                PremiumInterestHelper.getSummary()?.tripartitesModel?.tripartites ?: emptyList()
            )
            it
        }.filter { it.status == TripartiteStatus.TRIPARTITE_STATUS_EFFECTIVE }
            .maxOfOrNull { it.startAt } ?: 0L
        // The largest startAt among effective tripartites, or 0 when there are none, is multiplied
        // by 1000. For example, startAt values 5 and 9 send 9000, and no effective entries send 0.
        result.success(SingleLongFlutterBridgeModel(allTripartites * 1000))
    }

    @FlutterFunction(name = METHOD_GET_TRIPARTITES)
    fun getTripartites(
        result: MethodChannel.Result,
        model: UserTripartiteModel
    ) {
        val results = PremiumInterestHelper.getTripartiteResults(
            model
        )
        result.success(SingleFlutterBridgeModel(results))
    }

    @FlutterFunction(name = METHOD_GET_SHOULD_SHOW_ENTRANCE)
    fun getShouldShowEntrance(
        result: MethodChannel.Result,
        type: SingleStringFlutterBridgeModel
    ) {
        // A missing type answers false rather than an error.
        if (type.result == null) {
            result.success(SingleFlutterBridgeModel(false))
            return
        }
        // Matching uses the enum constant's exact name, so an unknown or differently cased name
        // answers false and returns early from the run block.
        val entranceType = EntranceType.values()
            .firstOrNull { it.name == type.result }
            ?: run {
                result.success(SingleFlutterBridgeModel(false))
                return
            }
        result.success(
            SingleFlutterBridgeModel(
                PremiumInterestHelper.isEntranceAvailable(entranceType)
            )
        )
    }

    @FlutterFunction(name = METHOD_ON_STUDY_PLAN)
    fun onStudyPlanChanged(
        result: MethodChannel.Result,
        responseModel: SpPlanResponseModel
    ) {
        // A null studyDailyRemind is saved as false, while remindAt and the duration goal are
        // passed through as received.
        PluginRegistry.getStudyPlan().savePlan(
            SpPlanModel(
                isDailyRemind = responseModel.studyDailyRemind ?: false,
                remindAt = responseModel.studyDailyRemindAt,
                timeByDay = responseModel.studyDurationGoal
            )
        )
        // The entrance loads only when showPresale is true and isPresaleEligible returns false. It
        // is built from the application context, not the weakly held activity.
        if (responseModel.showPresale) {
            if (!PremiumInterestHelper.isPresaleEligible()) {
                PresaleEntrance(
                    AppContextHolder.getContext(),
                    EntranceType.STUDYPLAN
                ).loadEntrance()
            }
        }
        result.success(null)
    }

    @FlutterFunction(name = METHOD_UPDATE_USER_PREMIUM_INFO)
    fun updateUserPremiumInfo(result: MethodChannel.Result) {
        PremiumInterestHelper.refreshSummary()
    }

    /**
     * Set at most once by preloadSalePage and read by displayLoadedSalePage; it stays null while
     * no activity is available.
     */
    private var presaleEntrance: PresaleEntrance? = null

    @FlutterFunction(name = "preloadSalePage")
    fun preloadSalePage(result: MethodChannel.Result) {
        // The caller is answered before any loading, so it does not wait for the sale page.
        result.success(null)
        // A repeat call keeps the first entrance and does not call show again.
        if (presaleEntrance != null) {
            return
        }
        // If no activity was given or it has been collected, nothing is created, so a later call
        // can still try.
        val activity = activityRef?.get() ?: return
        presaleEntrance = PresaleEntrance(
            activity,
            EntranceType.SIGNUP
        ).also {
            it.show()
        }
    }

    @FlutterFunction(name = "displayLoadedSalePage")
    fun displayLoadedSalePage(result: MethodChannel.Result) {
        result.success(null)
        // Does nothing when preloadSalePage has not created an entrance.
        presaleEntrance?.showSalePage()
    }

    init {
        // A null activity leaves activityRef null, which makes preloadSalePage reply without
        // creating an entrance.
        activity?.let {
            activityRef = WeakReference(it)
        }
    }
}
