/*
 * Scores the second level-test part from oral-reading or sentence-repetition scores and, on
 * finish, builds the upload request that combines both parts. Part one's activities come in
 * through the constructor, while part two's accumulate in the level test's own list. The total
 * weights part one's average by 0.45 and part two's by 0.55.
 */
package com.liulishuo.lingochamp.lt.activity

import app.event.AnswerCallback
import com.liulishuo.lingochamp.exercise.base.data.answerup.AnswerModel
import com.liulishuo.lingochamp.lt.model.LevelTestUploadRequestModel
import com.liulishuo.lingochamp.lt.model.RequestPartModel
import com.liulishuo.lingochamp.lt.model.TestActivity
import com.liulishuo.ui.fragment.BaseActivity

class Part2Dispatcher(levelTest: LevelTest, levelIndex: Int,
                      private val eventHandler3: AnswerCallback,
                      private val part1TestActivities: ArrayList<TestActivity>,
                      dispatchListener3: LevelTestView,
                      baseActivity: BaseActivity) :
        LevelTestDispatcher(levelTest, levelIndex, eventHandler3, dispatchListener3, baseActivity) {

    override fun onResults(answers: List<Any>) {
        val testActivities = levelTest.testActivityList
        val activities = answers.mapNotNull {
            if (it !is AnswerModel) {
                null
            } else {
                it.activityType = levelTest.activityList[index].order
                // Oral reading is checked first, so an answer with both scores uses the
                // oral-reading score. Answers with neither are dropped, and toInt truncates
                // scores, turning 87.9 into 87.
                when {
                    it.oralReading != null -> {
                        val testActivity = TestActivity()
                        testActivity.activityId = it.activityId
                        testActivity.score = it.oralReading.score.toInt()
                        testActivity
                    }
                    it.sentenceRepetition != null -> {
                        val testActivity = TestActivity()
                        testActivity.activityId = it.activityId
                        testActivity.score = it.sentenceRepetition.score.toInt()
                        testActivity
                    }
                    else -> null
                }
            }
        }
        testActivities.addAll(activities)
        super.onResults(answers)
    }

    override fun finish() {
        super.finish()
        val requestParts = ArrayList<RequestPartModel>()
        // Each part is sent with its number, its truncated average and its activity count. An
        // empty part makes the average throw before anything is posted.
        requestParts.add(RequestPartModel(1, averageScore(part1TestActivities), part1TestActivities.size))
        requestParts.add(RequestPartModel(2, averageTestScore(levelTest.testActivityList), levelTest.testActivityList.size))

        val total = ArrayList<TestActivity>()
        // The combined list has part one's activities first, then part two's, and its size becomes
        // the total count in the request.
        total.addAll(part1TestActivities)
        total.addAll(levelTest.testActivityList)

        val result = LevelTestUploadRequestModel(levelIndex, levelTest.id,
                total.size,
                (averageScore(part1TestActivities) * 0.45f + averageTestScore(levelTest.testActivityList) * 0.55f).toInt(),
                requestParts, total)
        dispatchListener.postLevelTestResult(result)

    }
}
