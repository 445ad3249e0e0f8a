/*
 * Scores the first level-test part as right or wrong. Each AnswerModel result becomes a
 * TestActivity worth 100 or 0 and is appended to the level test's shared list before base handling
 * runs. On finish that list is handed to the view, which then shows the transition and the
 * part-one activities.
 */
package com.liulishuo.lingochamp.lt.activity

import app.event.AnswerCallback
import com.liulishuo.lingochamp.exercise.base.data.answerup.AnswerModel
import com.liulishuo.lingochamp.lt.model.TestActivity
import com.liulishuo.ui.fragment.BaseActivity
import answer.AnswerModelHelper

class Part1Dispatcher(levelTest: LevelTest, levelIndex: Int,
                      private val eventHandler2: AnswerCallback,
                      dispatchListener2: LevelTestView,
                      baseActivity: BaseActivity) :
        LevelTestDispatcher(levelTest, levelIndex, eventHandler2, dispatchListener2, baseActivity) {

    override fun onResults(answers: List<Any>) {
        val testActivities = levelTest.testActivityList
        // Results that are not AnswerModel are dropped, so the list can hold fewer entries than
        // answers.
        val activities = answers.mapNotNull {
            if (it is AnswerModel) {
                // Tags the answer with the order of the activity at the current index before it is
                // checked and passed on.
                it.activityType = levelTest.activityList[index].order
                val score = if (AnswerModelHelper.isCorrect(it)) STATUS_CORRECT else STATUS_WRONG
                val testActivity = TestActivity()
                testActivity.activityId = it.activityId
                testActivity.score = score
                testActivity
            } else {
                null
            }
        }
        testActivities.addAll(activities)
        super.onResults(answers)
    }

    override fun finish() {
        super.finish()
        // This runs after the base finish has already called showError, and the view's list
        // becomes the same ArrayList instance.
        dispatchListener.testActivities = levelTest.testActivityList
        dispatchListener.showLevelTestTransition()
        dispatchListener.showTestActivities(levelTest.testActivityList)
    }
}
