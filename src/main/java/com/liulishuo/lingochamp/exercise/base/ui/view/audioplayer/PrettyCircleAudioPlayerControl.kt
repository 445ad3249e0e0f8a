/*
 * Adapts a PrettyCircleAudioPlayer view to the AudioPlayerView interface. show and hide fade the
 * view and report through a completion callback, and start and stop switch it between its playing
 * animation and its static icon. The view starts fully transparent, so it stays invisible until
 * show runs. Clicks reach the caller's listener only while the view is enabled.
 */
package com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer

import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView.CompletionCallback
import android.widget.ImageView

import com.liulishuo.lingochamp.ui.widget.PrettyCircleAudioPlayer

import anim.AnimUtils

open class PrettyCircleAudioPlayerControl(private val audioPlayer: PrettyCircleAudioPlayer)
    : AudioPlayerView {

    init {
        audioPlayer.scaleType = ImageView.ScaleType.CENTER_CROP
        // hide treats an alpha of exactly 0 as already hidden, so this starting value lets hide
        // finish without a fade before show was ever called.
        audioPlayer.alpha = 0f
    }

    override fun show(callback: AudioPlayerView.CompletionCallback) {
        AnimUtils.fadeIn(audioPlayer, AnimUtils.defaultDuration()) {
            notifyShowComplete(callback)
        }
    }

    private fun notifyShowComplete(callback: AudioPlayerView.CompletionCallback) {
        callback.onComplete()
    }

    override fun hide(callback: AudioPlayerView.CompletionCallback) {
        // Skips the fade and calls back at once. A partly faded-in view has alpha above 0, so it
        // still fades out.
        if (audioPlayer.alpha == 0f) {
            callback.onComplete()
            return
        }
        AnimUtils.fadeOut(audioPlayer, AnimUtils.defaultDuration()) {
            notifyHideComplete(callback)
        }
    }

    private fun notifyHideComplete(callback: AudioPlayerView.CompletionCallback) {
        callback.onComplete()
    }

    override fun setEnable(enable: Boolean) {
        audioPlayer.isEnabled = enable
        // Runs after isEnabled is set, so it sees the new flag.
        audioPlayer.updateEnabledAlpha()
    }

    override fun setActive(active: Boolean) {
        // Nothing to do
    }

    override fun setOnControlClickListener(onClickListener: (AudioPlayerView) -> Unit) {
        // Replaces any click listener set on the view before.
        audioPlayer.setOnClickListener {
            onControlClick(onClickListener)
        }
    }

    private fun onControlClick(onClickListener: (AudioPlayerView) -> Unit) {
        // Clicks on a disabled view are dropped here, even though the listener stays attached.
        if (audioPlayer.isEnabled) {
            onClickListener.invoke(this)
        }
    }

    override fun start() {
        audioPlayer.playAnimation()
    }

    override fun stop() {
        audioPlayer.showStaticIcon()
    }
}
