/*
 * Turns a finished level's score, star count and level index into LiveData for a result screen,
 * clamping the score to 0..100 and mapping it to one of five performance strings. The OK listener
 * logs a click; below level 7 it either shows the next level's transition or records progress and
 * finishes at once.
 */
package com.liulishuo.lingochamp.lt.data

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.liulishuo.center.utils.PremiumInterestHelper
import com.liulishuo.lingochamp.center.base.BaseActivity
import com.liulishuo.lingochamp.lt.R
import app.build.AppContextHolder
import router.LevelTestRouter

class LTResultViewModel(
    private var lessonScore: Int,
    activity: BaseActivity,
    levelIndex: Int,
    star: Int
) :
    ViewModel() {

    val score: MutableLiveData<Int>
    val star: MutableLiveData<Int>
    val levelIndex: MutableLiveData<Int>
    val performance: MutableLiveData<String>

    init {
        // Clamping comes before both LiveData and the band lookup, so 120 becomes 100 and shows
        // the excellent text, and -5 becomes 0 and shows the fighting text.
        if (lessonScore < 0) lessonScore = 0
        if (lessonScore > 100) lessonScore = 100
        score = MutableLiveData(lessonScore)
        this.star = MutableLiveData(star)
        this.levelIndex = MutableLiveData(levelIndex)
        performance = MutableLiveData(
            when (lessonScore) {
                in 80..100 -> R.string.lt_performance_excellent
                in 65..79 -> R.string.lt_performance_great
                in 50..64 -> R.string.lt_performance_good
                in 35..49 -> R.string.lt_performance_average
                else -> R.string.lt_performance_fighting
            }.let { AppContextHolder.getString(it) }
        )
    }

    val onOkClickListener = View.OnClickListener {
        activity.doUmsAction("click_lets_go")
        // This reads the constructor's levelIndex, not the LiveData, so changing the LiveData
        // later does not change where this click leads.
        if (levelIndex < 7) {
            val nextIndex = levelIndex + 1
            if (!PremiumInterestHelper.hasLevelInterest(nextIndex)) {
                // The return below skips the final finish, so the activity closes only inside this
                // callback, after progress is updated with false.
                LevelTestRouter.getInstance().showLevelTransition(activity.supportFragmentManager, nextIndex, "2") {
                    LevelTestRouter.getInstance().updateLevelProgress(levelIndex, false)
                    activity.finish()
                }
                return@OnClickListener
            } else {
                LevelTestRouter.getInstance().updateLevelProgress(levelIndex, true)
            }
        }
        activity.finish()
    }
}
