/*
 * Shows a static blue volume icon while idle and swaps in a frame-animated drawable while playing,
 * acting as an AudioPlayerView that is a single clickable image. Showing and hiding are alpha
 * fades run through AnimUtils, and the caller's CompletionCallback is reported from the block
 * handed to each fade, or at once when the view is already transparent. Callers switch images with
 * start and stop, and stop always goes back to the idle resource.
 */
package com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer

import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView.CompletionCallback
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingoplayer.view.ScrubViews
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import anim.AnimUtils

internal class BlueAudioPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs), AudioPlayerView {

    /**
     * The idle image is set at construction so the view shows the volume icon before start is ever
     * called.
     */
    init {
        showIdleIcon()
    }

    private fun showIdleIcon() {
        setImageResource(R.drawable.darwin_ic_volume_3_blue_s)
    }

    override fun updateProgress(position: Long, duration: Long, bufferedPosition: Long, playing: Boolean) {
        super.updateProgress(position, duration, bufferedPosition, playing)
    }

    override fun show(completeCallback: CompletionCallback) {
        AnimUtils.fadeIn(this, AnimUtils.fadeDuration()) {
            notifyComplete(completeCallback)
        }
    }

    override fun hide(completeCallback: CompletionCallback) {
        // A fully transparent view counts as already hidden, so completion is reported right away
        // without running a fade.
        if (alpha == 0f) {
            completeCallback.onComplete()
            return
        }
        AnimUtils.fadeOut(this, AnimUtils.fadeDuration()) {
            notifyCompleteAfterFade(completeCallback)
        }
    }

    private fun notifyComplete(completeCallback: CompletionCallback) {
        completeCallback.onComplete()
    }

    private fun notifyCompleteAfterFade(completeCallback: CompletionCallback) {
        completeCallback.onComplete()
    }

    override fun setEnable(enable: Boolean) {
        isEnabled = enable
    }

    /**
     * The tracking call runs on every click, even while disabled, but handleClick forwards to the
     * listener only when isEnabled is true.
     */
    override fun setOnControlClickListener(onControlClickListener: ((AudioPlayerView) -> Unit)) {
        setOnClickListener { view ->
            handleClick(onControlClickListener)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun setOnScrubListener(scrubListener: ScrubViews.ScrubListener) {
        super.setOnScrubListener(scrubListener)
    }

    override fun setActive(active: Boolean) {
        // no-op
    }

    /**
     * The cast assumes blue_audio_player resolves to an AnimationDrawable; any other drawable type
     * makes it throw ClassCastException.
     */
    override fun start() {
        setImageResource(R.drawable.blue_audio_player)
        (drawable as AnimationDrawable).start()
    }

    override fun stop() {
        showIdleIcon()
    }

    private fun handleClick(onControlClickListener: ((AudioPlayerView) -> Unit)?) {
        if (isEnabled) {
            onControlClickListener?.invoke(this)
        }
    }
}
