/*
 * Clips its own drawing and its children to a Path that pathProvider returns on each draw. With no
 * provider or a null path, nothing is clipped.
 */
package com.liulishuo.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class ClipConstraintLayout constructor(
        context: Context,
        attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    var pathProvider: ((View) -> Path?)? = null

    init {
        // Without this, the ViewGroup can skip draw() and the clip never applies.
        setWillNotDraw(false)
    }

    override fun draw(canvas: Canvas) {
        pathProvider?.invoke(this)?.let {
            canvas.clipPath(it)
        }
        super.draw(canvas)
    }

    override fun isOpaque(): Boolean {
        return false
    }
}
