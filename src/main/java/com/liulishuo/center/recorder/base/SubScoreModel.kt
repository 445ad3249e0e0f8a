package com.liulishuo.center.recorder.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 统计信息
 */
@Parcelize
data class SubScoreModel(
    val overall: Int = 0,
    val integrity: Int = 0,
    val fluency: Int = 0,
    val confidence: Int = 0,
    val pronunciation: Int = 0,
    val optionIndex: Int = 0,
    val decodedText: String = "",
    val chooseScore: ChooseScoreModel? = null,
    val spottedRuntime: SpottedRuntimeModel? = null,
    val spottedScore: SpottedScoreModel? = null,
    val wordScore: List<WordScoreModel>? = null
) : Parcelable
