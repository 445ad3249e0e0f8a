/*
 * Acts as an AudioPlayerView made of a single black play icon. The icon starts transparent, fades
 * in and out through AnimUtils, and loops a four-frame animation built in code while playing.
 * Enabling sets alpha to full or to 0.2, so the enable state and the fades share the same alpha
 * property. hide treats alpha 0 as already hidden and leaves the view GONE after its fade. Callers
 * drive start and stop to switch between the animation and the idle icon.
 */
package com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer

import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView.CompletionCallback
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingoplayer.view.ScrubViews
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import anim.AnimUtils

class CircleAudioPlayer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs), AudioPlayerView {

    init {
        showIdleIcon()

        // Starts transparent so show can fade it in. The layout editor preview forces it opaque,
        // since the view would otherwise be invisible at design time.
        alpha = 0f

        if (isInEditMode) {
            alpha = 1f
            showIdleIcon()
        }
    }

    private fun showIdleIcon() {
        setImageResource(R.drawable.exercise_ic_audio_play2_black)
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
        // Alpha 0 means the view was never shown (see init) or has already faded out, so
        // completion is reported without animating. setEnable(false) leaves alpha at 0.2, which
        // still goes through the fade.
        if (alpha == 0f) {
            completeCallback.onComplete()
            return
        }

        AnimUtils.fadeOutAndHide(this, AnimUtils.fadeDuration()) { hideAndNotify(completeCallback) }
    }

    /**
     * Runs from the block passed to fadeOutAndHide. Visibility becomes GONE here, before the
     * caller is told the hide has finished.
     */
    private fun hideAndNotify(completeCallback: CompletionCallback) {
        visibility = View.GONE
        completeCallback.onComplete()
    }

    private fun notifyComplete(completeCallback: CompletionCallback) {
        completeCallback.onComplete()
    }

    override fun setEnable(enable: Boolean) {
        isEnabled = enable
        // The disabled state shows as 20% opacity. This overwrites whatever alpha a fade left
        // behind.
        alpha = if (enable) 1f else .2f
    }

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

    override fun start() {
        // Frames run play2, play0, play1, play2 at 280 ms each, so one cycle lasts 1120 ms when
        // all four load. A drawable that fails to load just drops its frame and shortens the
        // cycle. The first frame is the idle image.
        val frameAnimation = AnimationDrawable()

        val audioPlayIcon3 = ContextCompat.getDrawable(context, R.drawable.exercise_ic_audio_play2_black)
        if (audioPlayIcon3 != null) {
            frameAnimation.addFrame(audioPlayIcon3, 280)
        }

        val audioPlayIcon1 = ContextCompat.getDrawable(context, R.drawable.exercise_ic_audio_play0_black)
        if (audioPlayIcon1 != null) {
            frameAnimation.addFrame(audioPlayIcon1, 280)
        }

        val audioPlayIcon2 = ContextCompat.getDrawable(context, R.drawable.exercise_ic_audio_play1_black)
        if (audioPlayIcon2 != null) {
            frameAnimation.addFrame(audioPlayIcon2, 280)
        }

        val audioPlayIcon = ContextCompat.getDrawable(context, R.drawable.exercise_ic_audio_play2_black)
        if (audioPlayIcon != null) {
            frameAnimation.addFrame(audioPlayIcon, 280)
        }

        // Not one-shot, so the cycle repeats until stop replaces the drawable with the idle icon.
        frameAnimation.isOneShot = false

        setImageDrawable(frameAnimation)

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
