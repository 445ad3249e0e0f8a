/*
 * Draws views into bitmaps, blurs bitmaps with RenderScript and can clip the result to rounded
 * corners, and converts dp and sp to pixels. Conversions read either the system Resources' density
 * or a given Context's. The dp and sp ones add 0.5, so a later truncation rounds to the nearest
 * value. The location helpers give a view's window position relative to its root view.
 */
package app.util3

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.View
import logging.Logger2

object ViewHelper {

    /** The object itself, for callers written against a singleton accessor. */
    @JvmField
    val instance: ViewHelper = this

    fun getViewBitmap(mView: View?, windowBackgroundColor: Int = Color.WHITE, overlayColor: Int = Color.TRANSPARENT): Bitmap? {
        // An unmeasured view, with width or height 0, gives null because createBitmap rejects zero
        // sizes.
        if (mView == null || mView.measuredWidth == 0 || mView.measuredHeight == 0) {
            return null;
        }

        // Catching Throwable also covers OutOfMemoryError from large bitmaps; the size is logged
        // and null is returned.
        try {
            val bitmap = Bitmap.createBitmap(
                mView.measuredWidth, mView.measuredHeight,
                Bitmap.Config.ARGB_8888
            );
            val canvas = Canvas(bitmap);

            // 先用 Window 背景色填充
            canvas.drawColor(windowBackgroundColor)

            // 绘制 View 内容
            mView.draw(canvas);

            // 再叠加一个统一颜色的层
            canvas.drawColor(overlayColor)

            return bitmap;
        } catch (e: Throwable) {
            Logger2.c(this, e, "getViewBitmap error: width=${mView.measuredWidth} height=${mView.measuredHeight}")
            return null;
        }
    }

    fun getWindowLocation(myView: View): IntArray {
        val location = IntArray(2)
        myView.getLocationInWindow(location)
        return location
    }

    fun dpToPxWithOffset(dpValue: Float): Float {
        val scale: Float = Resources.getSystem().getDisplayMetrics().density//当前屏幕密度
        // The returned Float keeps the 0.5 offset, so it sits 0.5 px above the exact value unless
        // the caller truncates it.
        return dpValue * scale + 0.5f
    }

    fun dpToPx(context: Context?, dpValue: Float): Float {
        // A null context gives 0 rather than falling back to the system density.
        if (null == context) return 0f
        val scale: Float = context.resources.displayMetrics.density//当前屏幕密度
        return dpValue * scale + 0.5f
    }

    fun spToPx(context: Context, spValue: Float): Int {
        val fontScale = context.resources.displayMetrics.scaledDensity;
        return (spValue * fontScale + 0.5f).toInt()
    }

    fun dpToPxInt(context: Context, dpValue: Float): Int {
        // Because dpToPx already adds 0.5, truncating rounds to the nearest value: 3 dp at density
        // 2.625 is 7.875, plus 0.5 gives 8.375, which becomes 8.
        return dpToPx(context, dpValue).toInt()
    }

    val screenWidth: Int
        get() {
            return Resources.getSystem().getDisplayMetrics().widthPixels
        }

    val screenHeight: Int
        get() {
            return Resources.getSystem().getDisplayMetrics().heightPixels
        }

    fun getRelativeX(v: View?): Int {
        if (v == null) return 0
        // Subtracts the root view's window x from the view's, and each call fills a fresh array.
        return getWindowLocation(v)[0] - getWindowLocation(v.rootView)[0];
    }

    fun getRelativeY(v: View?): Int {
        if (v == null) return 0
        return getWindowLocation(v)[1] - getWindowLocation(v.rootView)[1];
    }

    /**
     * 设置背景的时候保持原有的padding不变
     */
    fun setBackgroundResourceKeepPadding(view: View?, resid: Int) {
        // setBackgroundResource can replace the padding with the drawable's own, so the four
        // values are saved first and then reapplied. A resid of 0 passes this check and removes
        // the background.
        if (view != null && resid >= 0) {
            val paddingLeft = view.paddingLeft
            val paddingRight = view.paddingRight
            val paddingTop = view.paddingTop
            val paddingBottom = view.paddingBottom
            view.setBackgroundResource(resid)
            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        }
    }

    fun blurBitmap(context: Context, bmp: Bitmap?, radius: Float, roundRadius: Float = 0f): Bitmap? {
        if (bmp == null) return null
        Logger2.a(this, "blur input: ${bmp.width} * ${bmp.height}")
        var rs: RenderScript? = null
        try {
            // input receives the blurred pixels at the same size and config as bmp, so bmp itself
            // is never modified.
            val input = Bitmap.createBitmap(bmp.width, bmp.height, bmp.config)
            rs = RenderScript.create(context)
            val allocationIn = Allocation.createFromBitmap(rs, bmp)
            val allocationOut = Allocation.createTyped(rs, allocationIn.type)
            val blurEffect = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            blurEffect.setInput(allocationIn)
            // The blur intrinsic accepts radii only in (0, 25]; any other value throws, ends in
            // the catch and gives null.
            blurEffect.setRadius(radius)
            blurEffect.forEach(allocationOut)
            allocationOut.copyTo(input)
            rs.destroy()
            // It is cleared after destroy so the catch block cannot destroy the same context a
            // second time.
            rs = null
            if (roundRadius > 0f) {
                val roundInput = Bitmap.createBitmap(input.width, input.height, input.config)
                val canvas = Canvas(roundInput)
                val path = Path()
                path.addRoundRect(RectF(0F, 0F, roundInput.width.toFloat(), roundInput.height.toFloat()), roundRadius, roundRadius, Path.Direction.CW)
                // Pixels outside the rounded rectangle are never drawn into roundInput.
                canvas.clipPath(path)
                canvas.drawBitmap(input, Matrix(), null)
                return roundInput
            }
            return input
        } catch (throwable: Throwable) {
            rs?.destroy()
            Logger2.c(this, throwable, "blur error")
        }
        return null
    }
}
