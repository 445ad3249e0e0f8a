/*
 * Drives an optional countdown timer through the phases of an exercise chain and tracks a State so
 * the phases do not conflict. The timer is shown on answer or guide and started when the
 * read-question step ends. Phases pause it and their end resumes it. A new read-question start
 * stops it and reports the timing. When the countdown runs out it posts a reset. Rollback hides
 * the timer and enters CANCELED, which blocks every change except back to IDLE. A duration of zero
 * or less keeps the timer hidden and never started.
 */
package com.liulishuo.lingochamp.exercise.base.agent

import com.liulishuo.lingochamp.cccore.agent.chain.BaseEventAgent
import com.liulishuo.lingochamp.exercise.base.entity.CountDownController
import logging.Logger2

open class NormalCountDownAgent(private var countDownEntity: CountDownController) : BaseEventAgent() {

    override val name: String = "normal_count_down_agent"

    enum class State {
        /**
         * 新准备好，等待 start
         */
        IDLE,

        /**
         * 倒计时已经开始
         */
        STARTED,

        /**
         * 倒计时已经暂停
         */
        PAUSED,

        /**
         * 倒计时已经结束
         */
        STOPPED,

        /**
         * 回滚中，外面已调用了 cancelCountDown 方法隐藏了计时器
         */
        CANCELED
    }

    private var state = State.IDLE

    /**
     * Set through setDurationMillis; 0 or less means no timer at all.
     */
    private var durationMillis = 0L

    override fun onRollback() {
        // 需要隐藏而不是显示
        cancelCountDown()
        changeState(State.CANCELED)
    }

    /**
     * Example: from CANCELED, changeState(STARTED) is logged and dropped, while changeState(IDLE)
     * goes through.
     */
    private fun changeState(target: State) {
        // 如果当前是 CANCELED (回滚中)，除非即将 reset(IDLE) 否则不可以切换到其它状态
        if (state == State.CANCELED && target != State.IDLE) {
            Logger2.d(
                "NormalCountDownAgent",
                "changeState,current is ${State.CANCELED.name},but target is not ${State.IDLE.name}"
            )
            return
        }

        Logger2.d("NormalCountDownAgent", "changeState ${target.name}")

        state = target
    }


    /**
     * Also reached from onProcessFinished; it always returns to IDLE so the next
     * onReadQuestionFinished can start the timer.
     */
    override fun onAnswerOrGuide() {
        if (durationMillis > 0) {
            // 没有时长的时候就不显示计时器了
            countDownEntity.show(durationMillis)
        } else {
            countDownEntity.hide()
        }

        changeState(State.IDLE)
    }

    override fun onPhaseStart() {
        super.onPhaseStart()

        // Only a running timer is paused; in other states onPhaseEnd finds nothing to resume.
        if (state == State.STARTED) {
            // 暂停计时器
            countDownEntity.stop()

            changeState(State.PAUSED)
        }
    }

    override fun onPhaseEnd() {
        super.onPhaseEnd()

        if (state != State.PAUSED) {
            return
        }

        // With no duration the state stays PAUSED.
        if (durationMillis > 0) {
            // 没有时长的时候就不显示计时器了
            countDownEntity.resume()
            changeState(State.STARTED)
        }
    }

    override fun onProcessFinished() {
        if (state == State.CANCELED) {
            Logger2.d("NormalCountDownAgent", "reset is called but state is CANCEL , so ignore")
        } else {
            onAnswerOrGuide()
        }
    }


    override fun onReadQuestionFinished() {
        // Starts only from IDLE, so a repeat call while running does not restart the timer. For
        // example, 30000 runs thirty seconds, then postReset fires.
        if (state == State.IDLE && durationMillis > 0) {
            countDownEntity.startCountDown(durationMillis) {
                postReset()
            }

            changeState(State.STARTED)

        }
    }

    override fun onReadQuestionStart() {
        // 停止倒计时并上报时间
        countDownEntity.stop()

        // The STOPPED check keeps a repeated stop from reporting the timing twice.
        if (state == State.STOPPED) {
            Logger2.d("NormalCountDownAgent", "stopCountDown is called but state is STOPPED , so ignore")
        } else {
            postTiming(countDownEntity.remainingMillis, countDownEntity.totalMillis)
        }

        changeState(State.STOPPED)
    }

    /**
     * Hides the timer without touching state; onRollback pairs it with CANCELED.
     */
    fun cancelCountDown() {
        countDownEntity.hide()
    }

    fun setDurationMillis(millis: Long) {
        this.durationMillis = millis
    }

}
