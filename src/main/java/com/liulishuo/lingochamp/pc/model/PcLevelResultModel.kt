/*
 * Parcelable level result summary in which learn time, lesson count and total score all default to
 * zero.
 */
package com.liulishuo.lingochamp.pc.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PcLevelResultModel(
    val learnTime: Int = 0,
    val totalLessons: Int = 0,
    val totalScore: Float = 0f
) : Parcelable
