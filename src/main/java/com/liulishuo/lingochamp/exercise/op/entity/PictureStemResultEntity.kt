/*
 * Result entity for a picture stem that reuses the base text, picture and score handling, passing
 * null as the base constructor's last argument. Only show is changed, so it runs the picture step
 * alone.
 */
package com.liulishuo.lingochamp.exercise.op.entity

import android.content.Context
import android.view.View
import android.widget.TextView
import com.liulishuo.lingochamp.exercise.base.SoundEffectManager
import com.liulishuo.lingochamp.exercise.base.entity.SimpleTextStemPictureAndResultTextEntity
import com.liulishuo.ui.widget.RoundImageView
import rx.Observable

class PictureStemResultEntity(picturePath: String?, stemText: String, context: Context, sentenceViewRoot: View, resultTextView: TextView, pictureView: RoundImageView?, scoreTextView: TextView, soundEffectManager: SoundEffectManager)
    : SimpleTextStemPictureAndResultTextEntity(picturePath, stemText, context, sentenceViewRoot, resultTextView, pictureView, scoreTextView, soundEffectManager, null) {
    /**
     * Converts showPicture's result to an Observable, so show emits whatever the picture step
     * emits.
     */
    override fun show(): Observable<Boolean> {
        return showPicture().toObservable()
    }
}
