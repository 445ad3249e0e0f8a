/*
 * Adapts an SRCircleAudioPlayer widget to AudioPlayerView by delegation rather than subclassing.
 * Construction forces center-crop scaling and zero alpha so the widget stays hidden until show.
 * Start and stop map to the widget's own playAnimation and showVolumeIcon.
 */
package com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer

import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView.CompletionCallback
import android.widget.ImageView

import com.liulishuo.lingochamp.ui.widget.SRCircleAudioPlayer

import anim.AnimUtils

open class SrCircleAudioPlayerAdapter(
        private val audioPlayer: SRCircleAudioPlayer) : com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView {

    override fun setActive(active: Boolean) {
        // do nothing
    }

    init {
        audioPlayer.run {
            scaleType = ImageView.ScaleType.CENTER_CROP
            alpha = 0f
        }
    }

    override fun show(callback: com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView.CompletionCallback) {
        AnimUtils.animateIn(audioPlayer, AnimUtils.getSpringSystem()) {
            callback.onComplete()
        }
    }

    override fun hide(callback: com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView.CompletionCallback) {
        // Unlike the other players, hide always animates and has no shortcut for a widget that is
        // already transparent.
        AnimUtils.animateOut(audioPlayer, AnimUtils.getSpringSystem()) {
            callback.onComplete()
        }
    }

    override fun setEnable(enable: Boolean) {
        audioPlayer.isEnabled = enable
        audioPlayer.updateEnabledAlpha()
    }

    override fun setOnControlClickListener(listener: (com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView) -> Unit) {
        // Clicks are dropped while the widget is disabled, and the listener receives this adapter
        // rather than the widget.
        audioPlayer.setOnClickListener {
            if (audioPlayer.isEnabled) {
                listener.invoke(this@SrCircleAudioPlayerAdapter)
            }
        }
    }

    override fun start() {
        audioPlayer.playAnimation()
    }

    override fun stop() {
        audioPlayer.showVolumeIcon()
    }
}
