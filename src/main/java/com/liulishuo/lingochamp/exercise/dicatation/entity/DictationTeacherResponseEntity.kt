/*
 * Shows the dictation result by rendering each sentence as font-tagged text, with checked stems
 * green and all others black. The work is wrapped as an Observable for the teacher response chain.
 */
package com.liulishuo.lingochamp.exercise.dicatation.entity

import android.graphics.Color
import android.widget.ScrollView
import com.liulishuo.lingochamp.exercise.base.entity.view.TextResultFeedbackView
import com.liulishuo.lingochamp.exercise.base.ui.view.widget.BottomSubmitView
import com.liulishuo.lingochamp.exercise.dicatation.DictationData
import rx.Completable
import rx.Observable
import entity.TeacherResponseEntity

/**
 * 功能描述 听力模块用于显示老师提示反馈的实体
 */
class DictationTeacherResponseEntity internal constructor(private val data: DictationData,
                                                          private val resultFeedbackView: TextResultFeedbackView,
                                                          private val continueButton: BottomSubmitView,
                                                          private val scrollView: ScrollView) : TeacherResponseEntity {

    /**
     * The scroll view gets bottom padding equal to the continue button's height, which is zero if
     * the button has not been laid out yet. It completes synchronously after rendering, so
     * toObservable emits no Boolean item, only completion.
     */
    override fun showResponse(): Observable<Boolean> = Completable.fromEmitter { emitter ->
        scrollView.setPadding(0, 0, 0, continueButton.height)
        // Example: a checked "I" and an unchecked "go" give two font tags joined by one space. The
        // color is the Int from Color, so green appears as -16711936 and black as -16777216.
        resultFeedbackView.showResults(data.sentenceList.map { sentence ->
            sentence.stems.joinToString(" ") { stem ->
                val color = if (stem.checked) Color.GREEN else Color.BLACK
                "<font color=\"$color\"><![CDATA[${stem.text}]]></font>"
            }
        })
        emitter.onCompleted()
    }.toObservable()
}
