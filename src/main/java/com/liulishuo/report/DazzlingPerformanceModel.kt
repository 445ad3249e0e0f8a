/*
 * Serializable, read-only record of listening and recording counts, best score and combo, and a
 * Float correct rate.
 */
package com.liulishuo.report

import java.io.Serializable

data class DazzlingPerformanceModel(
        val activeListening: Int,
        val activeRecording: Int,
        val highestScore: Int,
        val highestCombo: Int,
        val correctRate: Float
):Serializable
