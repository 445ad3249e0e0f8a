package com.liulishuo.lingochamp.exercise.base.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Per-exercise settings (written from its callers). ActivityConfigFactory sets the inputs through
 * the Builder; the exercises read the derived properties below. limitTime is in seconds, and a
 * value of 0 or less means no countdown. "presentation" marks a learning (not test) exercise.
 * The var fields are switched by the exercises themselves.
 */
@Parcelize
data class ActivityConfig(
    val retryEnabled: Boolean = false,
    val repeatable: Boolean = false,
    val showFeedback: Boolean = true,
    val limitTime: Long = 0,
    val retryTimes: Int = 0,
    val autoSubmit: Boolean = false,
    val trialMode: Boolean = false,
    val showScore: Boolean = false,
    val presentation: Boolean = false,
    var needGuide: Boolean = false,
    var answerAfterReadQuestion: Boolean = false,
    var dispatchByNext: Boolean = false,
    var autoRecord: Boolean = autoSubmit,
    var shouldTR: Boolean = presentation,
    var needLookup: Boolean = presentation,
    var needLookupWhenTr: Boolean = presentation,
    var showCompleteVideo: Boolean = false,
) : Parcelable {

    val retryCount: Int get() = if (retryEnabled) retryTimes else 0
    val canRedoReadQuestion: Boolean get() = repeatable
    val hasRightOrWrongFeedback: Boolean get() = showFeedback
    val hasAdditionalFeedback: Boolean get() = presentation
    val needActivityTips: Boolean get() = presentation
    val coinCount: Int get() = if (showScore) 1 else 0
    val countdownDurationMillSecond: Long get() = if (limitTime > 0) limitTime * 1000 else 0L

    // Presentation navigation: learning exercises can step back and forth and end the
    // presentation; test sessions (no score shown) skip the guide and the record button.
    val showPrev: Boolean get() = presentation
    val showNext: Boolean get() = presentation
    val showEndPresentBtn: Boolean get() = presentation
    val noNeedPresentGuide: Boolean get() = !showScore
    val disableRecordBtn: Boolean get() = !showScore

    fun saveShowCompleteVideo(show: Boolean) {
        showCompleteVideo = show
    }

    class Builder {
        private var retryEnabled = false
        private var repeatable = false
        private var showFeedback = true
        private var limitTime = 0L
        private var retryTimes = 0
        private var autoSubmit = false
        private var trialMode = false
        private var showScore = false
        private var presentation = false

        fun retryEnabled(value: Boolean) = apply { retryEnabled = value }
        fun repeatable(value: Boolean) = apply { repeatable = value }
        fun showFeedback(value: Boolean) = apply { showFeedback = value }
        fun limitTime(seconds: Long) = apply { limitTime = seconds }
        fun retryTimes(value: Int) = apply { retryTimes = value }
        fun autoSubmit(value: Boolean) = apply { autoSubmit = value }
        fun trialMode(value: Boolean) = apply { trialMode = value }
        fun showScore(value: Boolean) = apply { showScore = value }
        fun presentation(value: Boolean) = apply { presentation = value }

        fun build() = ActivityConfig(
            retryEnabled, repeatable, showFeedback, limitTime, retryTimes, autoSubmit, trialMode,
            showScore, presentation
        )
    }
}
