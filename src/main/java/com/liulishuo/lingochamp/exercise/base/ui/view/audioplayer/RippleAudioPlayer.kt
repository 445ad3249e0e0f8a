/*
 * FrameLayout audio control that inflates an image and a RippleView and drives them together.
 * Start runs the ripple and an animated playing image, and stop returns to a static idle image
 * with the ripple stopped. It begins transparent, fades in and out with spring animations, and
 * ignores the active flag. Both child views come from the inflated layout and are dereferenced
 * with !!, so that layout must contain both ids.
 */
package com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer

import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView.CompletionCallback
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView

import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.ui.widget.RippleView

import anim.AnimUtils

class RippleAudioPlayer @JvmOverloads constructor(context: Context,
                                                  attrs: AttributeSet? = null)
    : FrameLayout(context, attrs), com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView {

    private var imageView: ImageView? = null
    private var rippleView: RippleView? = null

    init {
        val rootView = LayoutInflater.from(context)
                .inflate(R.layout.ripple_audio_player_layout, this)
        imageView = rootView.findViewById(R.id.image)
        rippleView = rootView.findViewById(R.id.ripple)

        // Puts the idle state in place before the first frame; this relies on both findViewById
        // lookups having found their views.
        resetRipple()

        alpha = 0f
        // In layout previews the view is opaque and shows the playing drawable instead of the idle
        // one.
        if (isInEditMode) {
            alpha = 1f
            imageView?.setImageResource(R.drawable.darwin_ripple_audio_player)
        }
    }

    private fun resetRipple() {
        imageView!!.setImageResource(R.drawable.darwin_ic_activity_audioripple3)
        rippleView!!.stop()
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
        // A transparent view has nothing to fade out, so completion is reported straight away;
        // unlike RectAudioPlayer, visibility is left unchanged.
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
            listener.invoke(this@RippleAudioPlayer)
        }
    }

    override fun start() {
        rippleView!!.start(null)
        // The playing drawable is set first so the cast reads that resource, which must be an
        // animation-list.
        imageView!!.setImageResource(R.drawable.darwin_ripple_audio_player)
        (imageView!!.drawable as AnimationDrawable).start()
    }

    override fun stop() {
        resetRipple()
    }
}
