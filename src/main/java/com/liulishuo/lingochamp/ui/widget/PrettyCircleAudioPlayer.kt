/*
 * Image view that shows a circular play icon in one of two sizes and, on request, loops a frame
 * animation of that icon. setSize stores the size, resizes the layout params and swaps in the
 * matching still icon; playAnimation builds a fresh looping AnimationDrawable for the current size
 * and starts it. Calling showStaticIcon replaces the running animation with the still icon.
 */
package com.liulishuo.lingochamp.ui.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.ui.DensityUtils
import com.liulishuo.lingochamp.center.R

open class PrettyCircleAudioPlayer: AppCompatImageView {

    enum class Size(val dp: Int) {
        SIZE_160(160), SIZE_48(48)
    }

    /**
     * showStaticIcon reads this from init, so it must stay declared above the init block to be
     * initialized first.
     */
    private var size: Size = Size.SIZE_48

    init {
        showStaticIcon()
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun playAnimation() {
        buildAnimation()
        val animationDrawable = drawable as? AnimationDrawable
        animationDrawable?.start()
    }

    open fun showStaticIcon() {
        if(size == Size.SIZE_48) {
            setImageResource(R.drawable.ic_audio_play2_small_white_with_bg)
        } else if(size == Size.SIZE_160) {
            setImageResource(R.drawable.ic_audio_play2_160_white_with_bg)
        }
    }

    /**
     * Requires layout params to exist already, as after inflation into a parent; SIZE_160 is not
     * square (160 by 110), while SIZE_48 uses its dp value for both sides.
     */
    fun setSize(size: Size) {
        this.size = size
        if(size == Size.SIZE_160) {
            layoutParams.width = DensityUtils.dpToPx(context, 160f)
            layoutParams.height = DensityUtils.dpToPx(context, 110f)
        } else {
            val px = DensityUtils.dpToPx(context, size.dp.toFloat())
            layoutParams.width = px
            layoutParams.height = px
        }

        showStaticIcon()
        // The layout-param fields are changed in place, so requestLayout is needed for the new
        // size to take effect.
        requestLayout()
    }

    open fun updateEnabledAlpha() {
        // Not tied to setEnabled; callers invoke it after changing the enabled state.
        alpha = if (isEnabled) 1f else 0.2f
    }


    /**
     * Four 280 ms frames loop in the order play2, play0, play1, play2, so one cycle lasts 1120 ms
     * and play2 stays up for two frames across the wrap. A drawable that fails to load is skipped,
     * which shortens the cycle.
     */
    open fun buildAnimation() {
        if(size == Size.SIZE_48) {
            val animationDrawable = AnimationDrawable()

            ContextCompat.getDrawable(context, R.drawable.ic_audio_play2_small_white_with_bg)?.also {
                animationDrawable.addFrame(it, 280)
            }

            ContextCompat.getDrawable(context, R.drawable.ic_audio_play0_small_white_with_bg)?.also {
                animationDrawable.addFrame(it, 280)
            }

            ContextCompat.getDrawable(context, R.drawable.ic_audio_play1_small_white_with_bg)?.also {
                animationDrawable.addFrame(it, 280)
            }

            ContextCompat.getDrawable(context, R.drawable.ic_audio_play2_small_white_with_bg)?.also {
                animationDrawable.addFrame(it, 280)
            }
            animationDrawable.isOneShot = false
            setImageDrawable(animationDrawable)
        } else if(size == Size.SIZE_160){
            val animationDrawable = AnimationDrawable()

            ContextCompat.getDrawable(context, R.drawable.ic_audio_play2_160_white_with_bg)?.also {
                animationDrawable.addFrame(it, 280)
            }

            ContextCompat.getDrawable(context, R.drawable.ic_audio_play0_160_white_with_bg)?.also {
                animationDrawable.addFrame(it, 280)
            }

            ContextCompat.getDrawable(context, R.drawable.ic_audio_play1_160_white_with_bg)?.also {
                animationDrawable.addFrame(it, 280)
            }

            ContextCompat.getDrawable(context, R.drawable.ic_audio_play2_160_white_with_bg)?.also {
                animationDrawable.addFrame(it, 280)
            }
            animationDrawable.isOneShot = false
            setImageDrawable(animationDrawable)
        }
    }
}
