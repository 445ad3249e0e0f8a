package com.liulishuo.lingochamp.exercise.base.data

import android.os.Parcelable

/**
 * Base of every exercise's typed data (written from its callers). Progress inside an exercise runs
 * from 0 to picClipCount, so the lesson progress bar weighs each exercise by that count.
 */
abstract class LessonData : Parcelable {

    open val picClipCount: Int
        get() = 1

    fun progressWeight(): Int = picClipCount
}
