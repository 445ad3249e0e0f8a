package com.liulishuo.lingochamp.mine.model

import java.text.DecimalFormat

data class PerfStatModel(val daysCount: Int = 0,
                         val lessonsCount: Int = 0,
                         val starsCount: Int = 0,
                         val averageSkillProgress: Float = 0f) {
  // Counts of 1000 and above are shown in thousands with a " k" suffix
  fun getStarCount(): String {
    // Negative counts fall through to "0". For example, 1500 gives formatDecimal(1.5) followed by
    // " k".
    return if (starsCount in 0..999) {
      "$starsCount"
    } else if (starsCount in 1000..Integer.MAX_VALUE) {
      "${(DecimalFormat("0.#").format(starsCount / 1000f))} k"
    } else {
      "0"
    }
  }
}
