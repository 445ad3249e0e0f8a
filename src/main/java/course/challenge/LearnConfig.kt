package course.challenge

import android.content.Context
import app.build.AppContextHolder

/**
 * Learn-tab settings kept on the device: the daily study goal (seconds) that the home page reports,
 * and how long the check-in ring takes to fill.
 */
object LearnConfig {
    private const val PREFS = "learn_config"
    private const val KEY_PROGRESS = "learn.int.progress"
    private const val CHECK_IN_DURATION_MS = 3000L

    private fun prefs() = AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @JvmStatic
    fun getProgress(): Int = prefs().getInt(KEY_PROGRESS, 0)

    @JvmStatic
    fun setProgress(percent: Int) {
        prefs().edit().putInt(KEY_PROGRESS, percent).apply()
    }

    @JvmStatic
    fun checkInDuration(): Long = CHECK_IN_DURATION_MS
}
