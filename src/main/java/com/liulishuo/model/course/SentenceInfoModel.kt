package com.liulishuo.model.course

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Sentence-level scores of one recording, kept with the user's sentence and sent as its raw report. */
@Parcelize
class SentenceInfoModel(
    var overall: Float = 0f,
    var pronunciation: Float = 0f,
    var tempo: Float = 0f,
    var accuracy: Float = 0f,
    var integrity: Float = 0f,
    var confidence: Float = 0f,
    var fluency: Float = 0f,
    var words: Array<WordInfo> = emptyArray()
) : Parcelable
