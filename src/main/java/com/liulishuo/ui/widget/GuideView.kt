/*
 * Draws a copy of highLightView over this container's children, at the offset highLightX,
 * highLightY, and keeps that copy current. While this container is attached, an OnDrawListener
 * sits on the highlighted view's ViewTreeObserver. Each draw of that tree posts an invalidate
 * here, so dispatchDraw repaints the copy. The listener moves whenever highLightView is reassigned
 * and is dropped on detach. A listener given to setOnLayoutListener runs after every layout pass.
 */
package com.liulishuo.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import app.log.UiLog

class GuideView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
  private val onDrawListener: ViewTreeObserver.OnDrawListener =
    ViewTreeObserver.OnDrawListener { invalidateOnDraw(this) }
  var highLightView: View? = null
    set(value) {
      // Unregisters from the previous view's tree first, so a view that is no longer highlighted
      // stops triggering redraws here.
      field?.viewTreeObserver?.removeOnDrawListener(onDrawListener)
      field = value
      // keep invalidate
      if (isAttachedToWindow) value?.viewTreeObserver?.addOnDrawListener(onDrawListener)
    }
  var highLightX: Int = 0
  var highLightY: Int = 0
  var drawHighLight: Boolean = true
  private var onLayoutListener: OnLayoutListener? = null

  fun setOnLayoutListener(onLayoutListener: OnLayoutListener) {
    this.onLayoutListener = onLayoutListener
  }

  fun clearHighLightView() {
    highLightView?.viewTreeObserver?.removeOnDrawListener(onDrawListener)
    highLightView = null
  }

  interface OnLayoutListener {
    fun onLayout()
  }

  override fun dispatchDraw(canvas: Canvas) {
    super.dispatchDraw(canvas)
    // 高亮区域绘制
    val highLightView = highLightView
    if (highLightView != null) {
      // The translate is wrapped in save/restore so the offset does not affect later drawing; with
      // highLightX 40 and highLightY 120, the view's top-left lands at (40, 120) in this
      // container.
      canvas.save()
      // 对齐需要高亮view的位置
      canvas.translate(highLightX.toFloat(), highLightY.toFloat())
      highLightView.draw(canvas)
      canvas.restore()
    }
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    onLayoutListener?.onLayout()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Removing before adding leaves a single registration even if the setter already added one
    // while attached.
    highLightView?.viewTreeObserver?.removeOnDrawListener(onDrawListener)
    highLightView?.viewTreeObserver?.addOnDrawListener(onDrawListener)
  }

  override fun onDetachedFromWindow() {
    highLightView?.viewTreeObserver?.removeOnDrawListener(onDrawListener)
    super.onDetachedFromWindow()
  }

  companion object {
    private fun invalidateOnDraw(guideView: GuideView) {
      UiLog.info(GuideView::class.java, "onDraw")
      guideView.postInvalidate()
    }
  }
}
