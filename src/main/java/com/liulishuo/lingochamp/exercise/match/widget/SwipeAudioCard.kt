/*
 * Shows a centered image that serves as the audio control on a swipe card, implementing
 * AudioPlayerView. start swaps in an animated drawable and runs it, and stop swaps in a static
 * one. A tap reaches the registered callback only while the view is enabled. The active-state,
 * show and hide calls do nothing.
 */
package com.liulishuo.lingochamp.exercise.match.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView

class SwipeAudioCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), AudioPlayerView {

    private val imageView = AppCompatImageView(context)

    init {
        val lp = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.gravity = Gravity.CENTER
        addView(imageView, lp)
    }

    private fun setImg(res: Int) {
        imageView.setImageResource(res)
    }

    override fun start() {
        // The resource is set before the cast because the drawable only exists once the resource
        // is set. The cast expects the playing resource to inflate to an AnimationDrawable.
        setImg(R.drawable.ic_match_audio_playing)
        (imageView.drawable as AnimationDrawable).start()
    }

    override fun stop() {
        setImg(R.drawable.icon_glyhp_volume_wave_3)
    }

    override fun setEnable(enable: Boolean) {
        isEnabled = enable
        // Disabling scales the current alpha, so 1.0 becomes 0.6. Enabling always restores full
        // opacity.
        imageView.alpha = if (!enable) {
            imageView.alpha * 0.6f
        } else {
            1.0f
        }
    }

    override fun setOnControlClickListener(onClickListener: (AudioPlayerView) -> Unit) {
        setOnClickListener {
            // The card passes itself so the callback knows which player was tapped. Taps are
            // dropped while the card is disabled.
            if (isEnabled) onClickListener(this)
        }
    }

    override fun setActive(active: Boolean) {
        // No-op
    }

    override fun show(callback: AudioPlayerView.CompletionCallback) {
        // No-op
    }

    override fun hide(callback: AudioPlayerView.CompletionCallback) {
        // No-op
    }
}
