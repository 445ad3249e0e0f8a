/*
 * Loads a drawable resource and returns a tinted copy, or null when no drawable is found.
 */
package app.ui

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

object DrawableTintHelper {
    fun tintDrawable(context: Context, resId: Int, tintColor: Int): Drawable? {
        val drawable = ContextCompat.getDrawable(context, resId)
        return drawable?.let {
            // mutate gives the wrapped drawable its own state, so the tint does not reach other
            // drawables loaded from the same resource.
            DrawableCompat.wrap(it).mutate().apply {
                DrawableCompat.setTint(this, tintColor)
            }
        }
    }
}
