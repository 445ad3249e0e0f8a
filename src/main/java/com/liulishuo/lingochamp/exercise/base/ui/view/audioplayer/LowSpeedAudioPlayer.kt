/*
 * Acts as an AudioPlayerView on top of SRCircleAudioPlayer, showing a slow-speed icon tinted with
 * a colour read from the lsap_fill_color attribute, white by default. The overrides of
 * showVolumeIcon, tintIcon, getTintedDrawable and buildAnimation supply the tinted idle image and
 * a four-frame looping animation. start defers to the inherited playAnimation. Show and hide fade
 * through AnimUtils, and setEnable shares the alpha property with those fades.
 */
package com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer

import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView.CompletionCallback
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.core.graphics.drawable.DrawableCompat
import app.ui.DrawableTintHelper
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.ui.widget.SRCircleAudioPlayer
import com.liulishuo.lingoplayer.view.ScrubViews
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import anim.AnimUtils

/**
 * extra
 *  --lsap_fill_color
 *
 */
class LowSpeedAudioPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SRCircleAudioPlayer(context, attrs), AudioPlayerView {

    /**
     * Read once in init. Changing it later does not retint the current image until showVolumeIcon
     * or buildAnimation runs again.
     */
    private var fillColor: Int = Color.WHITE

    init {
        // Only attribute sets, as supplied during layout inflation, are read. Instances built in
        // code without attributes keep white.
        attrs?.let {
            val a = context.obtainStyledAttributes(
                    attrs, R.styleable.LowSpeedAudioPlayer
            )
            // Read with getInt, so the attribute value is taken as a plain integer ARGB colour.
            fillColor = a.getInt(
                    R.styleable.LowSpeedAudioPlayer_lsap_fill_color, fillColor
            )
            // Recycling releases the TypedArray. The value has already been copied into fillColor.
            a.recycle()
        }

        // Runs after fillColor is read, so the first idle image already carries the configured
        // tint.
        showVolumeIcon()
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
        // Alpha 0 counts as already hidden and completes at once. A disabled view at 0.2 still
        // goes through the fade.
        if (alpha == 0f) {
            completeCallback.onComplete()
            return
        }

        AnimUtils.fadeOutAndHide(this, AnimUtils.fadeDuration()) {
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
        alpha = if (enable) 1f else 0.2f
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
        playAnimation()
    }

    override fun stop() {
        showVolumeIcon()
    }

    override fun showVolumeIcon() {
        setImageResource(R.drawable.ic_slow_white_3)
        tintIcon()
    }

    override fun tintIcon() {
        // mutate gives the drawable its own state, so setting the tint does not spread to other
        // drawables loaded from the same resource.
        val wrap = DrawableCompat.wrap(drawable).mutate()
        DrawableCompat.setTint(wrap, fillColor)
    }

    /**
     * Delegates to DrawableTintHelper with fillColor. The nullable result lets buildAnimation skip
     * any frame that fails to load.
     */
    override fun getTintedDrawable(resId: Int): Drawable? {
        return DrawableTintHelper.tintDrawable(
            context, resId, fillColor
        )
    }

    override fun buildAnimation() {
        // Frames run slow_3, slow_1, slow_2, slow_3, each tinted and shown for 280 ms. That is
        // 1120 ms per loop when all four load. The first frame matches the idle icon from
        // showVolumeIcon.
        val frameAnimation = AnimationDrawable()

        getTintedDrawable(R.drawable.ic_slow_white_3)?.let {
            frameAnimation.addFrame(it, 280)
        }

        getTintedDrawable(R.drawable.ic_slow_white_1)?.let {
            frameAnimation.addFrame(it, 280)
        }

        getTintedDrawable(R.drawable.ic_slow_white_2)?.let {
            frameAnimation.addFrame(it, 280)
        }

        getTintedDrawable(R.drawable.ic_slow_white_3)?.let {
            frameAnimation.addFrame(it, 280)
        }

        // Loops until stop swaps in the static, tinted idle icon.
        frameAnimation.isOneShot = false

        setImageDrawable(frameAnimation)
    }

    private fun handleClick(onControlClickListener: ((AudioPlayerView) -> Unit)?) {
        if (isEnabled) {
            onControlClickListener?.invoke(this)
        }
    }
}
