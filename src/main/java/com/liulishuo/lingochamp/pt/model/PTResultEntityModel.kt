/*
 * Stores result levels and turns fluency and pronunciation into display text through the app
 * string resources. Levels 0 to 3 map to poor, average, good and very good labels. Any other value
 * maps to the unknown label. The label is then placed into the matching format string.
 */
package com.liulishuo.lingochamp.pt.model

import app.build.AppContextHolder
import com.liulishuo.lingochamp.pt.R
import java.io.Serializable

class PTResultEntityModel : Serializable {
    var pronunciationLevel = 0
    var fluencyLevel = 0
    var ptTimestampUsec: Long = 0
    var level = 0
        set(value) {
            field = value
        }

    /**
     * Delegates to Any.equals, so two results are equal only when they are the same instance,
     * whatever their levels.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }


    /**
     * Built fresh on each read, so it follows the current level; for example, fluencyLevel 2 puts
     * the pt_result_good text into pt_result_fluency_level.
     */
    val displayedFluency: String
        get() = AppContextHolder.getString(
                R.string.pt_result_fluency_level,
                AppContextHolder.getString(
                        when (fluencyLevel) {
                            0 -> R.string.pt_result_poor
                            1 -> R.string.pt_result_average
                            2 -> R.string.pt_result_good
                            3 -> R.string.pt_result_very_good
                            else -> R.string.pt_result_unknown
                        }
                )
        )

    val displayedPronunciation: String
        get() = AppContextHolder.getString(
                R.string.pt_result_pronunciation_level,
                AppContextHolder.getString(
                        when (pronunciationLevel) {
                            0 -> R.string.pt_result_poor
                            1 -> R.string.pt_result_average
                            2 -> R.string.pt_result_good
                            3 -> R.string.pt_result_very_good
                            else -> R.string.pt_result_unknown
                        }
                )
        )
}
