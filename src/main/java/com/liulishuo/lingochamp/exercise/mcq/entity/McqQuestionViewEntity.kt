/*
 * Slides the question group vertically toward the center line as a Completable. The Completable
 * finishes when the 300 ms animation's end action runs. The offset is read from view positions
 * when the Completable is subscribed, so layout must be done by then.
 */
package com.liulishuo.lingochamp.exercise.mcq.entity

import android.view.View
import anim.AnimUtils
import rx.Completable
import rx.CompletableEmitter

class McqQuestionViewEntity(
    private val questionGroupView: View,
    private val centerLineView: View,
    private val onGetTrOffset: () -> Int = { 0 }
) {
    fun playTrAnimation(): Completable {
        return Completable.fromEmitter { animateOffset(it) }
    }

    private fun animateOffset(emitter: CompletableEmitter) {
        // Moves the question group down to the center line, shifted by the extra offset
        val offset = centerLineView.top - questionGroupView.bottom + onGetTrOffset()
        // For example, center line top 800, group bottom 500 and extra offset 20 give translationY
        // 320. Because translationY is set absolutely, replaying moves to the same spot rather
        // than adding up.
        questionGroupView.animate().translationY(offset.toFloat()).setInterpolator(AnimUtils.defaultInterpolator())
            .setDuration(300).withEndAction { onAnimationEnd(emitter) }.start()
    }

    private fun onAnimationEnd(emitter: CompletableEmitter) {
        emitter.onCompleted()
    }
}
