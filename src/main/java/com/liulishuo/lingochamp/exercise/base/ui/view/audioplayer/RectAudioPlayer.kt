/*
 * Image-button audio control whose picture depends on an active flag: active shows the player
 * drawable and inactive shows the dismiss drawable. It starts transparent, appears through a
 * scale-and-alpha spring animation and hides with a spring fade. It plays by starting the current
 * drawable as an AnimationDrawable. Clicks reach the listener only while the view is both enabled
 * and active.
 */
package com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer

import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView.CompletionCallback
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import animation.ScaleAlphaAnimator
import com.liulishuo.lingochamp.exercise.R

import anim.AnimUtils

/**
 * 矩形音频播放器
 */
open class RectAudioPlayer @JvmOverloads constructor(context: Context,
                                                     attrs: AttributeSet? = null)
    : AppCompatImageView(context, attrs), com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView {

    /**
     * Defaults to true so the first image is the active player drawable; setActive swaps the image
     * at once.
     */
    private var active: Boolean = true

    init {
        refresh()

        // Stays invisible until show runs; layout previews are forced opaque so the control
        // appears in the editor.
        alpha = 0f
        if (isInEditMode) {
            alpha = 1f
        }
    }

    private fun refresh() {
        updateImageResource()
    }

    private fun updateImageResource() {
        if (active) {
            setImageResource(R.drawable.darwin_rect_audio_player)
        } else {
            setImageResource(R.drawable.darwin_rect_audio_player_dismiss)
        }
    }

    override fun setActive(active: Boolean) {
        this.active = active
        updateImageResource()
    }

    override fun show(callback: com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView.CompletionCallback) {
        ScaleAlphaAnimator.create(AnimUtils.getSpringSystem())
                .addTargets(this)
                .withEndAction {
                    callback.onComplete()
                }
                .withStartAction {
                    visibility = View.VISIBLE
                }
                .start()
    }

    override fun hide(callback: com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView.CompletionCallback) {
        // Alpha zero means the view was never shown or has already faded, so the animation is
        // skipped and the callback fires at once after hiding.
        if (alpha == 0f) {
            visibility = View.INVISIBLE
            callback.onComplete()
        } else {
            AnimUtils.animateOutWithVisibility(this, AnimUtils.getSpringSystem()) {
                visibility = View.INVISIBLE
                callback.onComplete()
            }
        }
    }

    override fun setEnable(enable: Boolean) {
        this.isEnabled = enable
    }

    override fun setOnControlClickListener(listener: (com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView) -> Unit) {
        this.setOnClickListener {
            if (isEnabled && active) {
                listener.invoke(this)
            }
        }
    }

    override fun start() {
        // Reapplies the resource for the current active state before the unchecked cast, so that
        // resource must be an animation-list drawable.
        updateImageResource()
        (drawable as AnimationDrawable).start()
    }

    override fun stop() {
        refresh()
    }
}
