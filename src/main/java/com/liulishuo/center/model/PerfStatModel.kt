package com.liulishuo.center.model

import java.text.DecimalFormat

data class PerfStatModel(
    val daysCount: Int = 0,
    val lessonsCount: Int = 0,
    val starsCount: Int = 0,
    val averageSkillProgress: Float = 0F,
    val totalDuration: Long = 0,
) {
    // Counts of a thousand or more are shown in thousands with a " k" suffix.
    val starCount: String
        get() {
            // Negative counts fall through to "0". For example, 1500 passes 1.5 to formatNumber
            // before " k" is appended.
            return when (starsCount) {
                in 0..999 -> starsCount.toString()
                in 1000..Int.MAX_VALUE -> ("${DecimalFormat("0.#").format(starsCount / 1000f)} k")
                else -> "0"
            }
        }
}
