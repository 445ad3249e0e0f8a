/*
 * Base dispatcher for one part of a level test. It passes the test's activity list to the shared
 * dispatch agent and gives subclasses score constants and averaging helpers. Each subclass's
 * finish calls this finish first, so showError reaches the view before the subclass's own
 * transition or upload calls.
 */
package com.liulishuo.lingochamp.lt.activity

import app.event.AnswerCallback
import com.liulishuo.lingochamp.exercise.base.ui.BaseDispatchAgent
import com.liulishuo.lingochamp.lt.model.TestActivity
import com.liulishuo.ui.fragment.BaseActivity

abstract class LevelTestDispatcher(val levelTest: LevelTest, val levelIndex: Int,
                                   private val eventHandler: AnswerCallback,
                                   val dispatchListener: LevelTestView,
                                   baseActivity: BaseActivity) :
        BaseDispatchAgent(levelTest.activityList, eventHandler, dispatchListener, baseActivity) {

    companion object {
        protected const val STATUS_CORRECT = 100
        protected const val STATUS_WRONG = 0
    }

    protected fun averageScore(part1TestActivities: ArrayList<TestActivity>): Int {
        var sum = 0
        part1TestActivities.forEach {
            sum += it.score
        }
        // Integer division truncates: scores 100, 0 and 0 average to 33. An empty list divides by
        // zero and throws ArithmeticException.
        return sum / part1TestActivities.size
    }

    protected fun averageTestScore(list: ArrayList<TestActivity>): Int {
        var sum2 = 0
        list.forEach {
            sum2 += it.score
        }
        return sum2 / list.size
    }

    override fun finish() {
        super.finish()
        dispatchListener.showError()
    }
}
