/*
 * Wraps its content in a rounded jade card with a drop shadow by building a background drawable in
 * init. createShadowDrawable pads and insets the shape by the elevation dimension and shifts the
 * shadow vertically according to gravity. It also puts the view on a software layer so the paint's
 * shadow layer gets drawn.
 */
package com.liulishuo.ui.widget

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.liulishuo.ui.R

/**
 * 需要阴影的视图可以以此容器包裹
 **/
class LCShadowView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  init {
    applyShadow()
  }

  private fun createShadowDrawable(
    view: View,
    fillColorID: Int,
    shadowRadiusID: Int,
    shadowColorID: Int,
    elevationID: Int,
    gravityVertical: Int
  ): Drawable {
    val shadowRadius = view.context.resources.getDimension(shadowRadiusID)
    val xOffset: Int
    var yOffset: Float
    xOffset = view.context.resources.getDimension(elevationID).toInt()
    val shadowColor = ContextCompat.getColor(view.context, shadowColorID)
    val fillColor = ContextCompat.getColor(view.context, fillColorID)
    // The eight values are the x and y radii of the four corners, all set to the shadow radius
    // dimension.
    val radii = floatArrayOf(
      shadowRadius, shadowRadius, shadowRadius, shadowRadius,
      shadowRadius, shadowRadius, shadowRadius, shadowRadius
    )
    val toFill = Paint()
    toFill.style = Paint.Style.FILL
    toFill.setShadowLayer(shadowRadius, 0f, 0f, 0)
    val padding = Rect()
    padding.left = xOffset
    padding.right = xOffset
    // With an elevation of 6 px: CENTER pads 6 on every side with no offset; TOP pads top 12 and
    // bottom 6 with offset -6; BOTTOM and any other gravity pad top 6 and bottom 12 with offset 6.
    // The offset is then divided by three, so BOTTOM casts the shadow 2 px down.
    when (gravityVertical) {
      Gravity.CENTER -> {
        padding.top = xOffset
        padding.bottom = xOffset
        yOffset = 0f
      }
      Gravity.TOP -> {
        padding.top = xOffset * 2
        padding.bottom = xOffset
        yOffset = -xOffset.toFloat()
      }
      Gravity.BOTTOM -> {
        padding.top = xOffset
        padding.bottom = xOffset * 2
        yOffset = xOffset.toFloat()
      }
      else -> {
        padding.top = xOffset
        padding.bottom = xOffset * 2
        yOffset = xOffset.toFloat()
      }
    }
    yOffset /= 3f
    val shapeDrawable = ShapeDrawable()
    shapeDrawable.setPadding(padding)
    //设置填充颜色和阴影
    shapeDrawable.paint.color = fillColor//内部填充颜色
    shapeDrawable.paint.setShadowLayer(shadowRadius / 3, 0f, yOffset, shadowColor)//阴影设置
    // Paint.setShadowLayer on shapes is not drawn by the hardware pipeline on older Android
    // versions, so the view is drawn on a software layer.
    view.setLayerType(View.LAYER_TYPE_SOFTWARE, shapeDrawable.paint)
    //圆角
    shapeDrawable.shape = RoundRectShape(radii, null, null)
    val drawable = LayerDrawable(
      arrayOf<Drawable>(shapeDrawable)
    )
    //内部绘制间距
    drawable.setLayerInset(0, xOffset, xOffset * 2, xOffset, xOffset * 2)
    return drawable
  }

  private fun applyShadow() {
    background = createShadowDrawable(
      this,
      R.color.lc_jade,
      R.dimen.lc_shadow_radius_default,
      R.color.lc_jade_white_40,
      R.dimen.lc_shadow_elevation_default,
      Gravity.BOTTOM
    )
  }

}
