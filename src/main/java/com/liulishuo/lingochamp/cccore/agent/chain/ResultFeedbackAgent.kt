/*
 * Drives the result-feedback stage of a chain. On the start event it resets a two-count trigger,
 * stores the Result2 the event carries and calls onStartFeedback; the stage ends when
 * finishFeedback posts FinishResultFeedbackEvent. Done events for lose-life and coin-change output
 * go to onAwardOutputDone2, and done events for their animations go to onAwardFeedbackDone2. An
 * optional FeedbackCallback can intercept either step. runFeedbackDone waits for the subclass's
 * optional task, then notifies the AwardListener and continues to onFeedbackComplete or finishes
 * at once. The Factory builds a default agent and a wrapper that takes over another agent's
 * callback.
 */
package com.liulishuo.lingochamp.cccore.agent.chain

import app.darwin.event.AnswerEvent
import app.darwin.event.CoinChangeDoneEvent
import app.darwin.event.CoinChangeEvent
import app.darwin.event.FinishResultFeedbackEvent
import app.darwin.event.LoseLifeDoneEvent
import app.darwin.event.LoseLifeEvent
import app.darwin.event.PlayCoinChangeAnimDoneEvent
import app.darwin.event.PlayCoinChangeAnimEvent
import app.darwin.event.PlayLoseLifeAnimDoneEvent
import app.darwin.event.PlayLoseLifeAnimEvent
import app.darwin.event.StartEvent
import app.darwin.event.StartResultFeedbackEvent
import logging.Logger2
import app.sync.CountdownTrigger
import app.task2.AsyncTask
import answer.Result2
import com.liulishuo.lingochamp.center.base.DefaultCompletableSubscriber
import com.liulishuo.lingochamp.cccore.agent.EventAgent
import course.model.BaseEvent

abstract class ResultFeedbackAgent<T> : EventAgent(StartResultFeedbackEvent.id, FinishResultFeedbackEvent.id) {
    /**
     * Set only in onStartEvent, so reading it before the start event throws
     * UninitializedPropertyAccessException.
     */
    lateinit var result: Result2<T>
    private var awardListener: AwardListener? = null
    private var feedbackCallback: FeedbackCallback? = null

    fun setAwardListener(awardListener: AwardListener) {
        this.awardListener = awardListener
    }

    fun setFeedbackCallback(feedbackCallback: FeedbackCallback) {
        this.feedbackCallback = feedbackCallback
    }

    /**
     * 额外流程完成统计,完成后发送FinishResultFeedbackEvent
     */
    private val additionCountDownLatch by lazy {
        // The lambda calls finishFeedback. The trigger is counted down in onAdditionFeedbackDone
        // and, when a callback is set, in onAwardFeedbackDone2, and it is reset on every start
        // event.
        CountdownTrigger(2) {
            finishFeedback()
        }
    }

    /**
     * 是否需要额外流程,默认开启,使用方可重写
     */
    protected open fun isAwardFlowEnabled() = true

    private fun processResult(result: Result2<T>) {
        Logger2.log("ResultFeedbackAgent", "processResult")
        this.result = result
    }

    /**
     * 完成额外流程
     */
    protected fun onAdditionFeedbackDone() {
        // Counts the trigger down; without a FeedbackCallback this also starts runFeedbackDone.
        Logger2.log("ResultFeedbackAgent", "additionFeedbackDone")
        additionCountDownLatch.countDown()
        // Agents that report only their own feedback (no callback) go on to the award flow here.
        if (feedbackCallback == null) runFeedbackDone()
    }

    /**
     * 完成自定义反馈流程
     */
    protected open fun onAwardFeedbackDone2() {
        feedbackCallback?.let {
            // The trigger is counted down whether or not the callback intercepts; only the
            // fallthrough to finishFeedback depends on the return value.
            val intercept = it.onAwardFeedbackDone()
            additionCountDownLatch.countDown()
            Logger2.log("ResultFeedbackAgent", "feedbackCallback?.onAwardFeedbackDone() is true")
            if (intercept) return
        }
        finishFeedback()
    }

    /**
     * 完成反馈初始输出,feedbackCallback拦截时不调用[onOutputDone]
     */
    open fun onAwardOutputDone2() {
        // With no callback, onOutputDone always runs; with a callback, it runs only when
        // onAwardOutputDone returns false.
        feedbackCallback?.let {
            val intercept = it.onAwardOutputDone()
            Logger2.log("ResultFeedbackAgent", "feedbackCallback?.onAwardOutputDone() is true")
            if (intercept) return
        }
        onOutputDone()
    }

    /**
     * 容器数值变化
     */
    protected fun notifyCoinChange(
            fromCoins: Int,
            toCoins: Int,
            ratio: Float
    ) {
        Logger2.log("ResultFeedbackAgent", "coinChange")
        sendEvent(CoinChangeEvent(fromCoins, toCoins, ratio))
    }

    /**
     * 结束奖励前的反馈,子类实现不需要super
     */
    open fun onFeedbackComplete() {

    }

    /**
     * 开始,子类实现不需要super
     */
    open fun onStartFeedback() {

    }

    /**
     * 开始输出,子类实现不需要super
     */
    open fun onOutputDone() {

    }

    fun runFeedbackDone() {
        fun completeFeedback() {
            awardListener?.onAwardDone()
            // With the award flow turned off, onFeedbackComplete is skipped and the finish event
            // is sent straight away.
            if (isAwardFlowEnabled()) { // 判断是否开启[CoinChangeEvent]和[LoseLifeEvent]流程
                onFeedbackComplete()
            } else {
                finishFeedback()
            }
        }
        Logger2.log("ResultFeedbackAgent", "feedbackDone")
        // If createFeedbackCompletable returns null, the elvis runs completeFeedback at once.
        // Otherwise completeFeedback runs after the task ends, and onErrorComplete turns a task
        // error into completion so it still runs.
        createFeedbackCompletable()?.call()?.onErrorComplete()?.subscribe(object : DefaultCompletableSubscriber() {
            override fun onCompleted() {
                super.onCompleted()
                completeFeedback()
            }
        }) ?: completeFeedback()
    }


    /**
     * 发送流程完成事件[FinishResultFeedbackEvent]
     */
    protected fun finishFeedback() {
        Logger2.log("ResultFeedbackAgent", "finishFeedback")
        // The awardListener is notified before the finish event goes out.
        awardListener?.onFinishFeedback()
        sendFinishEvent(FinishResultFeedbackEvent)
    }

    /**
     * 扣血
     */
    protected fun emitLoseLife() {
        Logger2.log("ResultFeedbackAgent", "loseLife")
        sendEvent(LoseLifeEvent())
    }

    /**
     * 播放容器数值变化动画
     */
    protected fun emitCoinChange() {
        Logger2.log("ResultFeedbackAgent", "playCoinChange")
        sendEvent(PlayCoinChangeAnimEvent())
    }

    /**
     * 播放扣血动画
     */
    protected fun emitPlayLoseLife() {
        Logger2.log("ResultFeedbackAgent", "playLoseLife")
        sendEvent(PlayLoseLifeAnimEvent())
    }

    /**
     * 实现自定义反馈效果处理
     */
    abstract fun createFeedbackCompletable(): AsyncTask?

    @Suppress("UNCHECKED_CAST")
    override fun onStartEvent(startEvent: StartEvent) {
        Logger2.log("ResultFeedbackAgent", "onStart")
        additionCountDownLatch.reset()
        // Unchecked cast: the start event must be a StartResultFeedbackEvent whose result really
        // holds T; otherwise this fails here or later, when result is read as Result2<T>.
        processResult((startEvent as StartResultFeedbackEvent<*>).result as Result2<T>)
        onStartFeedback()
    }

    override fun onFinishEvent(stopEvent: AnswerEvent) {
        Logger2.log("ResultFeedbackAgent", "onFinish")
    }

    override fun addLifeCycleEventIds(additionLifeCycleEventId: ArrayList<String>) {
        super.addLifeCycleEventIds(additionLifeCycleEventId)
        // Appends four further ids after those added by the base call.
        additionLifeCycleEventId.add("event.darwin.lose.life.done")
        additionLifeCycleEventId.add("event.darwin.coinChange.done")
        additionLifeCycleEventId.add("event.darwin.playLoseLifeAnimDone")
        additionLifeCycleEventId.add("event.darwin.playCoinChangeAnim.done")
    }

    override fun onOtherEvent(event: BaseEvent?) {
        super.onOtherEvent(event)
        when (event) {
            is LoseLifeDoneEvent -> {
                onAwardOutputDone2()
            }
            is CoinChangeDoneEvent -> {
                onAwardOutputDone2()
            }
            is PlayLoseLifeAnimDoneEvent -> {
                onAwardFeedbackDone2()
            }
            is PlayCoinChangeAnimDoneEvent -> {
                onAwardFeedbackDone2()
            }
        }
    }

    /**
     * 反馈环节结束后的额外奖励提示的回调接口
     */
    interface AwardListener {
        /**
         * 奖励流程结束的回调
         */
        fun onAwardDone()

        /**
         * 反馈流程结束的回调
         */
        fun onFinishFeedback()

    }

    /**
     * onAwardFeedbackDone defaults to false, so an implementation that overrides only
     * onAwardOutputDone still lets finishFeedback run after the animations.
     */
    interface FeedbackCallback {

        /**
         * 返回true,则不触发[finishFeedback]
         * 此时需开发者手动触发
         */
        fun onAwardFeedbackDone() = false

        /**
         * 返回true,则不触发[onOutputDone]
         * 此时需要[onOutputDone]被调用则需开发者手动触发
         */
        fun onAwardOutputDone(): Boolean
    }


    companion object Factory {
        /**
         * Passes the start event, output handling and onFeedbackComplete to the wrapped agent, and
         * installs a callback on it that intercepts both of its steps and sends them back to this
         * wrapper.
         */
        private class RocketResultFeedbackAgent(private val trueFeedbackAgent: ResultFeedbackAgent<*>) : ResultFeedbackAgent<Any>() {

            init {

                /**
                 * 使用火箭ResultFeedbackAgent时,真实ResultFeedbackAgent的反馈回调交由火箭ResultFeedbackAgent处理
                 */
                trueFeedbackAgent.setFeedbackCallback(object : FeedbackCallback {

                    // Returning true stops the wrapped agent's own finishFeedback, so the finish
                    // event is sent by this wrapper instead.
                    override fun onAwardFeedbackDone(): Boolean {
                        finishFeedback()
                        return true
                    }

                    // Sends the wrapped agent's output-done back to this wrapper's onOutputDone,
                    // which calls runFeedbackDone, so the award step runs on the wrapper.
                    override fun onAwardOutputDone(): Boolean {
                        onOutputDone()
                        return true
                    }
                })
            }

            override fun onFeedbackComplete() {
                trueFeedbackAgent.onFeedbackComplete()
            }

            /**
             * Done events received here are handed to the wrapped agent; its callback then sends
             * them back to onOutputDone here.
             */
            override fun onAwardOutputDone2() {
                trueFeedbackAgent.onAwardOutputDone2()
            }

            override fun onOutputDone() {
                runFeedbackDone()
            }

            override fun onStartEvent(startEvent: StartEvent) {
                trueFeedbackAgent.onStartEvent(startEvent)
            }

            /**
             * There is no custom task, so runFeedbackDone goes straight on to completeFeedback.
             */
            override fun createFeedbackCompletable(): AsyncTask? = null

            override val name = "rocket.result-feedback"
        }

        /**
         * Trace with no callback: onStartFeedback calls onAwardOutputDone2, which calls
         * onOutputDone and then runFeedbackDone. The task is null, so the award listener is
         * notified, then onFeedbackComplete calls onAwardFeedbackDone2, which sends the finish
         * event.
         */
        private class DefaultResultFeedbackAgent : ResultFeedbackAgent<Any>() {

            override fun onFeedbackComplete() {
                onAwardFeedbackDone2()
            }

            override fun onStartFeedback() {
                onAwardOutputDone2()
            }

            override fun onOutputDone() {
                runFeedbackDone()
            }

            override fun createFeedbackCompletable(): AsyncTask? {
                return null
            }

            override val name = "default.result-feedback"
        }

        fun createDefault(): ResultFeedbackAgent<Any> {
            return DefaultResultFeedbackAgent()
        }

        /**
         * 火箭ResultFeedbackAgent包裹真实ResultFeedbackAgent
         */
        fun createWrapping(trueFeedbackAgent: ResultFeedbackAgent<*>): ResultFeedbackAgent<Any> {
            // The wrapper's init installs its own FeedbackCallback, which replaces any callback
            // already set on the given agent.
            return RocketResultFeedbackAgent(trueFeedbackAgent)
        }

    }
}
