package anim

import android.view.View

// Timed view animations as View extensions; end runs once the animation has finished.

/** Moves the view vertically by dy px (on top of its current translation). */
fun View.translateYBy(duration: Long, dy: Float, end: Runnable?) {
    animate().translationYBy(dy).setDuration(duration).withEndAction { end?.run() }.start()
}

/** Fades the view in from transparent. */
fun View.animateIn(duration: Long, end: Runnable? = null) {
    visibility = View.VISIBLE
    alpha = 0f
    animate().alpha(1f).setDuration(duration).withEndAction { end?.run() }.start()
}

/** Fades the view out; it stays in the layout. */
fun View.animateOut(duration: Long, end: Runnable? = null) {
    animate().alpha(0f).setDuration(duration).withEndAction { end?.run() }.start()
}
