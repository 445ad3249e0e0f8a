/*
 * A BitmapDrawable that draws rotated about a stored pivot and records the last alpha passed to
 * setAlpha.
 */
package com.liulishuo.ui.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable

class RotatableBitmapDrawable(bitmap: Bitmap) : BitmapDrawable(bitmap) {

    var alphaValue: Int = 0
        private set

    var rotation: Float = 0F
        private set

    private var pivotX = 0F
    private var pivotY = 0F

    fun setRotationAndPivot(rotation: Float, pivotX: Float, pivotY: Float) {
        this.rotation = rotation
        this.pivotX = pivotX
        this.pivotY = pivotY
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        // save and restore bracket the rotation, so it does not carry over to later drawing on the
        // shared canvas.
        canvas.save()
        canvas.rotate(rotation, pivotX, pivotY)
        super.draw(canvas)
        canvas.restore()
    }

    public override fun setAlpha(alpha: Int) {
        super.setAlpha(alpha)
        this.alphaValue = alpha
    }
}
