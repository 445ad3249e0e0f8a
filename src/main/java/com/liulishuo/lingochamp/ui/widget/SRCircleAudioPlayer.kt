/*
 * Image view that shows a white volume icon and can loop a white-tinted volume animation.
 * playAnimation builds the frames through getTintedDrawable and starts them; showVolumeIcon
 * restores the still, tinted icon. Being open, its tint and frame methods can be replaced by
 * subclasses.
 */
package com.liulishuo.lingochamp.ui.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.util3.DrawableUtils
import com.liulishuo.lingochamp.center.R

open class SRCircleAudioPlayer: AppCompatImageView {

    init {
        showVolumeIcon()
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    open fun tintIcon() {
        drawable.let {
            // mutate gives the wrapped drawable its own state, so the white tint doesn't spread to
            // other drawables loaded from the same resource.
            val wrap = DrawableCompat.wrap(it).mutate()
            ContextCompat.getColor(context, R.color.white).let { color ->
                DrawableCompat.setTint(wrap, color)
            }
        }
    }

    fun playAnimation() {
        buildAnimation()
        val animationDrawable = drawable as? AnimationDrawable
        animationDrawable?.start()
    }

    open fun showVolumeIcon() {
        setImageResource(R.drawable.ic_icon_action_volume_white_3_48)
        tintIcon()
    }

    open fun getTintedDrawable(resId: Int): Drawable? {
        return DrawableUtils.getTintedDrawableByColorRes(context, resId, R.color.white)
    }

    open fun updateEnabledAlpha() {
        alpha = if (isEnabled) 1f else 0.2f
    }


    /**
     * Volume frames 3, 1, 2, 3 at 280 ms each loop without end; any frame for which
     * getTintedDrawable returns null is left out.
     */
    open fun buildAnimation() {
        val animationDrawable = AnimationDrawable()

        getTintedDrawable(R.drawable.ic_icon_action_volume_white_3_48)?.also {
            animationDrawable.addFrame(it, 280)
        }

        getTintedDrawable(R.drawable.ic_icon_action_volume_white_1_48)?.also {
            animationDrawable.addFrame(it, 280)
        }

        getTintedDrawable(R.drawable.ic_icon_action_volume_white_2_48)?.also {
            animationDrawable.addFrame(it, 280)
        }

        getTintedDrawable(R.drawable.ic_icon_action_volume_white_3_48)?.also {
            animationDrawable.addFrame(it, 280)
        }
        animationDrawable.isOneShot = false
        setImageDrawable(animationDrawable)
    }
}
