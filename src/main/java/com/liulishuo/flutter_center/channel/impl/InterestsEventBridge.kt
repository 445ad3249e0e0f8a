/*
 * Streams premium-interest state to Flutter over an EventChannel. When Flutter starts listening,
 * it subscribes to the premium state subject and moves emissions to the main thread. Each emission
 * rebuilds a map from language to InterestsEventModel and sends it to the sink as JSON. At most
 * one subscription is held, because onListen drops any earlier one first and onCancel disposes it.
 */
package com.liulishuo.flutter_center.channel.impl

import app.build.RxSchedulers
import com.liulishuo.center.utils.PremiumInterestHelper
import com.liulishuo.center.utils.toJson
import com.liulishuo.model.premium.InterestType
import io.flutter.plugin.common.EventChannel
import io.reactivex.disposables.Disposable

/**
 * description:  会员权益状态通道
 */
class InterestsEventBridge : EventChannel.StreamHandler {

    /**
     * The live subscription to the premium state subject, or null while Flutter is not listening.
     */
    private var disposable: Disposable? = null

    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        // Drops any earlier subscription, so a repeated onListen does not leave two streams
        // writing to sinks.
        disposable?.dispose()
        // Sink calls happen on the main thread here. The emitted value carries no data, so every
        // event re-reads the full state from the helper.
        disposable = PremiumInterestHelper.getPremiumStateSubject().observeOn(RxSchedulers.mainThread()).subscribe {
            sendInterests(events, it)
        }
    }

    override fun onCancel(arguments: Any?) {
        // Clearing the field lets the next onListen start from a clean state.
        disposable?.dispose()
        disposable = null
    }

    // 按语言收集权益状态并以 JSON 发送给 Flutter
    private fun sendInterests(events: EventChannel.EventSink, unit: Unit) {
        // Keys come from getInterestLanguages, so an empty list sends an empty JSON map. Each
        // value is queried for that language, except ftCouponCountByOrder, which has no language
        // argument and is the same in every entry.
        val map = PremiumInterestHelper.getInterestLanguages().associateWith { lang ->
            InterestsEventModel(
                    pc = PremiumInterestHelper.hasAnyPCInterest(lang),
                    pcTripartite = PremiumInterestHelper.hasWorkingTripartite(lang),
                    topSelect = PremiumInterestHelper.hasTopSelectInterest(lang),
                    lingoGroup = PremiumInterestHelper.hasLingoGroupInterest(lang),
                    alix = PremiumInterestHelper.hasAlixInterests(lang),
                    alixTrial = PremiumInterestHelper.hasAlixTrialInterests(lang),
                    alixAllIn = PremiumInterestHelper.hasAlixAllIn(lang),
                    libraAllIn = PremiumInterestHelper.hasLibraAllIn(lang),
                    beAlix = PremiumInterestHelper.hasAlixBeInterest(lang),
                    beAlixTrial = PremiumInterestHelper.hasAlixBeTrialInterest(lang),
                    beMilestones = PremiumInterestHelper.getBeInterestLevels(lang),
                    pcLevels = PremiumInterestHelper.getPcInterestLevels(lang),
                    lingoClub = PremiumInterestHelper.hasLingoClubInterest(lang),
                    pcByOrder = PremiumInterestHelper.hasInterestByOrder(lang, InterestType.PC),
                    lingoClubByOrder = PremiumInterestHelper.hasInterestByOrder(lang, InterestType.LINGO_CLUB),
                    ftCouponCountByOrder = PremiumInterestHelper.getForeignTeacherCouponEffectiveCount(),
                    alixByOrder = PremiumInterestHelper.hasInterestByOrder(lang, InterestType.ALIX),
                    beAlixByOrder = PremiumInterestHelper.hasInterestByOrder(lang, InterestType.ALIX_BE),
                    beMilestonesByOrder = PremiumInterestHelper.getBeInterestLevelsByOrder(lang),
                    topSelectByOrder = PremiumInterestHelper.hasInterestByOrder(lang, InterestType.TOP_SELECT),
                    plTripartite = PremiumInterestHelper.hasWorkingGroupTripartite(lang)
            )
        }
        // The payload is the whole per-language map, not a diff against the previous event.
        events.success(map.toJson())
    }

    /**
     * A snapshot of one language's interests as sent to Flutter, built fresh on every event.
     */
    data class InterestsEventModel(
            val pc: Boolean, // pc合集
            val pcTripartite: Boolean, // pc的工作日三方
            val topSelect: Boolean, // 探索系列课
            val lingoGroup: Boolean, // 约练
            val alix: Boolean,
            val alixTrial: Boolean,
            val alixAllIn: Boolean,
            val libraAllIn: Boolean, // 包含 libra 权益
            val beAlix: Boolean, // BE盛夏计划
            val beAlixTrial: Boolean, // BE盛夏计划
            val beMilestones: List<Int>, // 正式的BE盛夏milestone
            val pcLevels: List<Int>, // 正式的PC里程碑
            val lingoClub: Boolean, // 正式的LINGO_CLUB权益
            // 依据购买顺序
            val pcByOrder: Boolean,
            val lingoClubByOrder: Boolean,
            val ftCouponCountByOrder: Int,
            val alixByOrder: Boolean,
            val beAlixByOrder: Boolean,
            val beMilestonesByOrder: List<Int>,
            val topSelectByOrder: Boolean,
            // pl系列的工作日三方
            val plTripartite: Boolean
    )

    companion object
}
