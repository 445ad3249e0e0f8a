/*
 * Drives automatic answering during the answer step. On StartAnswerEvent it reads the integer
 * rocket_mode setting from AdminConfig and picks a hook or a delayed answer. Answers are not
 * finished here; they are sent as RocketAnswerEvent, which AnswerAgent turns into a
 * FinishAnswerEvent unless the answer is an Answer.RocketAnswer. The finish callback calls
 * onStopRocket.
 */
package com.liulishuo.lingochamp.cccore.agent.chain

import answer.Answer
import com.liulishuo.lingochamp.cccore.agent.EventAgent
import app.darwin.event.AnswerEvent
import app.darwin.event.FinishAnswerEvent
import app.darwin.event.RocketAnswerEvent
import app.darwin.event.StartAnswerEvent
import app.darwin.event.StartEvent
import app.prefs.AdminConfig
import rx.Completable
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * 自动答题的流程
 *
 * 根据配置的rocket mode进行不同状态的切换
 */
abstract class RocketAgent : EventAgent(StartAnswerEvent.id, FinishAnswerEvent.id) {

    override fun onStartEvent(startEvent: StartEvent) {
        dispatchByRocketMode()
    }

    /**
     * 由于当前[RocketAgent]会继承[EventAgent]，而不是[AnswerAgent]，所以需要将[Answer] 和 [Boolean]发送出去
     */
    protected fun answer(answer: Answer, correct: Boolean = false) {
        sendEvent(RocketAnswerEvent(answer, correct))
    }

    abstract fun buildAnswer(): Answer

    abstract fun buildFallbackAnswer(): Answer

    override fun onFinishEvent(stopEvent: AnswerEvent) {
        handleStop()
    }

    private fun handleStop() {
        onStopRocket()
    }

    abstract fun onStopRocket()

    private fun dispatchByRocketMode() {
        // Mode 2 calls onSpecialMode, 3 schedules an answer and 1 calls onNormalMode. The default
        // 0, or any other value, matches no branch and does nothing.
        when (AdminConfig.instance.getInt("admin.int.rocket_mode", 0)) {
            2 -> {
                onSpecialMode()
            }
            3 -> {
                scheduleDelayedAnswer()
            }
            1 -> {
                handleNormalMode()
            }
        }
    }

    open fun onSpecialMode() {

    }

    private fun handleNormalMode() {
        onNormalMode()
    }

    abstract fun onNormalMode()

    private fun scheduleDelayedAnswer() {
        // Waits 100 ms, then builds and sends the answer on the Android main thread. The returned
        // subscription is not kept, so nothing here can cancel it if the step finishes first.
        Completable.complete()
            .delay(100L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                submitDelayedAnswer()
            }
    }

    private fun submitDelayedAnswer() {
        // The delayed answer is marked correct. With the default agent it is an
        // Answer.RocketAnswer, so AnswerAgent does not finish on it.
        answer(buildAnswer(), true)
    }

    companion object Factory {
        fun create(): RocketAgent = DefaultRocketAgent()

        class DefaultRocketAgent : RocketAgent() {
            override val name: String
                get() = "default.rocket"

            override fun buildAnswer(): Answer.RocketAnswer = Answer.RocketAnswer(false)

            override fun buildFallbackAnswer(): Answer = buildAnswer()

            override fun onNormalMode() {

            }

            override fun onStopRocket() {

            }
        }
    }
}
