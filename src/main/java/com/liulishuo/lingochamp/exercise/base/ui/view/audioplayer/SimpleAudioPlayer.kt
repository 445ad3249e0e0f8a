/*
 * Plain image audio control: an idle image at rest and an animated playing drawable between start
 * and stop. It starts transparent, fades in and out with spring animations, ignores the active
 * flag, and forwards clicks only while enabled.
 */
package com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer

import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView.CompletionCallback
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.liulishuo.lingochamp.exercise.R

import anim.AnimUtils

class SimpleAudioPlayer @JvmOverloads constructor(context: Context,
                                                  attrs: AttributeSet? = null)
    : AppCompatImageView(context, attrs), com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView {

    init {
        showIdleImage()
        // There is no layout-preview override here, so the view stays transparent in the editor
        // too.
        alpha = 0f
    }

    private fun showIdleImage() {
        setImageResource(R.drawable.darwin_ic_activity_audioripple3)
    }

    override fun setActive(active: Boolean) {
        // do nothing
    }

    override fun show(callback: com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView.CompletionCallback) {
        AnimUtils.animateIn(this, AnimUtils.getSpringSystem()) {
            callback.onComplete()
        }
    }

    override fun hide(callback: com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView.CompletionCallback) {
        // Alpha zero means nothing is showing, so the fade-out is skipped and the callback fires
        // immediately.
        if (alpha == 0f) {
            callback.onComplete()
        } else {
            AnimUtils.animateOut(this, AnimUtils.getSpringSystem()) {
                callback.onComplete()
            }
        }
    }

    override fun setEnable(enable: Boolean) {
        isEnabled = enable
    }

    override fun setOnControlClickListener(listener: (com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView) -> Unit) {
        setOnClickListener {
            if (isEnabled) {
                listener(this@SimpleAudioPlayer)
            }
        }
    }

    override fun start() {
        // Setting the resource first makes drawable the new animation-list, which the unchecked
        // cast then starts; stop undoes this by restoring the idle image.
        setImageResource(R.drawable.darwin_simple_audio_player)
        (drawable as AnimationDrawable).start()
    }

    override fun stop() {
        showIdleImage()
    }
}
