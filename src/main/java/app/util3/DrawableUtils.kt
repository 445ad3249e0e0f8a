/*
 * Loads a drawable resource and tints it, using either a color resource or a color int.
 */
package app.util3

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

object DrawableUtils {
    fun getTintedDrawableByColorRes(context: Context,
                                    drawableResId: Int,
                                    colorTintResId: Int): Drawable? {
        // Resolves the color resource to a color int first, then delegates.
        return getTintedDrawable(context,
                                 drawableResId,
                                 ContextCompat.getColor(context, colorTintResId))
    }

    fun getTintedDrawable(context: Context,
                          drawableResId: Int,
                          colorTint: Int): Drawable? {
        var d = ContextCompat.getDrawable(context, drawableResId)

        if (d != null) {
            // mutate gives this instance its own state, so the tint does not reach other drawables
            // loaded from the same resource.
            d = DrawableCompat.wrap(d).mutate()
            DrawableCompat.setTint(d, colorTint)

            return d
        } else {
            return null
        }
    }
}
