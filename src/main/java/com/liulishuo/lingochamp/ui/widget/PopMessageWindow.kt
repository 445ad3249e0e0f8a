/*
 * Shows a transparent popup bubble with an arrow that holds a piece of text and points at a given
 * screen point. The constructor inflates and measures the content once, which fixes width and
 * height. showAtAnchor uses those sizes to pick the horizontal position and the arrow offset, and
 * computeYOffset uses them to place the bubble above or below the anchor. orientation is shared
 * state: showAtAnchor may change it from 0 to 1, and that change carries over to later calls. The
 * overridden showAtLocation dims the background when dimBehind is set.
 */
package com.liulishuo.lingochamp.ui.widget

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.liulishuo.lingochamp.center.R
import app.ui.DensityUtils
import app.ui.showSafely

class PopMessageWindow @JvmOverloads constructor(
    private val context: Context,
    private val content: CharSequence,
    attrs: AttributeSet? = null,
    private var orientation: Int = 0,
    private val dimBehind: Boolean = false
) : PopupWindow(context, attrs) {

    private lateinit var popArrowLayout: PopMessageLayout
    private lateinit var textView: TextView

    init {
        initView(context)
    }

    private fun setArrowOffset(offset: Int) {
        popArrowLayout.setAnchorX(offset)
    }

    /**
     * Reads the size of the WindowManager's default display and gives 0 if the service is missing.
     */
    private fun getScreenWidth(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        var disPlay = wm?.defaultDisplay
        val point = Point()
        disPlay?.getSize(point)

        return point.x
    }

    /*
    * anchorY  点击的锚点
    *
    * offset  相对高度，根据实际要求进行调整
    *
     */
    private fun computeYOffset(anchorY: Int, offset: Int): Int {
        // anchorY：点击的是哪部分，中心点
        var yOffset: Int

        // With orientation 1 the bubble's top sits 15dp above anchorY+offset, so the bubble hangs
        // below the anchor. Otherwise its bottom sits 15dp below it. Example with height 100,
        // offset 0 and 15dp = 45px: anchorY 300 gives 255 for orientation 1 and 245 for
        // orientation 0.
        if (orientation == 1) {
            //中心点向上偏移
            yOffset = anchorY + offset - DensityUtils.dp2px(context, 15f)
        } else {
            //需要包含view的高度
            yOffset = anchorY - height + offset + DensityUtils.dp2px(context, 15f)
        }
        return yOffset
    }

    /*
    *
    * 页面数据的处理
    *
    *
     */
    private fun initView(context: Context) {
        // The view is inflated with no parent, so layout params are set on it below.
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_window_word, null)

        //箭头提示框
        popArrowLayout = contentView.findViewById(R.id.popup) as PopMessageLayout
        popArrowLayout.orientation = orientation
        //对应于主题的内容view
        textView = contentView.findViewById(R.id.content) as TextView

        textView.text = content
        contentView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // 对整个popupwindow进行测量，测量的空间仍然应该是宽高设置的wrap_content
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(
                DensityUtils.getScreenWidth(),
                View.MeasureSpec.AT_MOST
            ),
            View.MeasureSpec.makeMeasureSpec(
                DensityUtils.getScreenHeight(),
                View.MeasureSpec.AT_MOST
            )
        )
        // 设置整个popupwindow背景,这里设置没有背景颜色
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent))
        //测量后的宽高
        width = contentView.measuredWidth
        // These sizes stay fixed for the life of the window, and all the placement math depends on
        // them.
        height = contentView.measuredHeight

        // Turning off clipping lets showAtAnchor pass a negative x, as it does in the left-edge
        // case.
        isClippingEnabled = false

        //--- 设置触摸点不在窗口内容范围内 ---------------------------------------------
        isFocusable = true
        //设置为false可以进行穿透，设置为false之后穿透后可以不派发相应事件
        isTouchable = false
        isOutsideTouchable = true
    }

    fun showAtAnchor(parent: View, anchorX: Int, anchorY: Int, offset: Int = 0) {
        // The caller's offset is used only when the bubble flips below the anchor; every other
        // call uses 0.
        var paramY = offset
        //如果距离上端尺寸小于70dp，翻转popupwindow方向；未翻转时不使用offset
        if (orientation == 0 && anchorY < DensityUtils.dp2px(context, 70f)) {
            popArrowLayout.orientation = 1
            // The flip is never undone, so later calls on this instance also place the bubble
            // below.
            orientation = 1
        } else {
            paramY = 0
        }

        //popupTextView的左右边界
        val contentLeft = anchorX - (width / 2)
        val contentRight = anchorX + (width / 2)
        //箭头中心点距离两端的偏移量
        val offsetX = popArrowLayout.getMinSupportAnchorOffsetX()

        // The anchor is nearer the left edge than the arrow's minimum inset, so the bubble starts
        // at anchorX - offsetX, which can be off screen, and the arrow still lines up with
        // anchorX.
        if (anchorX < offsetX) {
            setArrowOffset(offsetX)
            //popup的左端，x点叠加一定的距离
            this.showSafely(parent, Gravity.NO_GRAVITY, anchorX - offsetX, computeYOffset(anchorY, paramY)
            )
        } else if (anchorX > DensityUtils.getScreenWidth() - offsetX) {
            // This mirrors the left case: the arrow sits offsetX in from the bubble's right end.
            setArrowOffset(width - offsetX)
            //popup的右端
            this.showSafely(parent, Gravity.NO_GRAVITY,
                anchorX - (width - offsetX), computeYOffset(anchorY, paramY)
            )
            //popupTextView 居中展示
        } else if (contentLeft >= 0 && contentRight <= getScreenWidth(context)) {
            setArrowOffset(width / 2)

            this.showSafely(parent, Gravity.NO_GRAVITY,
                anchorX - (width / 2), computeYOffset(anchorY, paramY)
            )
            //popuptextview 左端被截取
        } else if (contentLeft < 0) {
            // Example: width 400 and anchorX 150 give contentLeft -50. The bubble is pinned at x 0
            // and the arrow at 150, which equals anchorX.
            setArrowOffset(width / 2 - Math.abs(contentLeft))

            this.showSafely(parent, Gravity.NO_GRAVITY,
                0, computeYOffset(anchorY, paramY)
            )
            //popuptextview 右端被截取
        } else {

            // The bubble is pinned flush right, and the arrow moves right by the overflow past the
            // screen width.
            setArrowOffset(width / 2 + (contentRight - getScreenWidth(context)))
            this.showSafely(parent, Gravity.NO_GRAVITY,
                getScreenWidth(context) - width, computeYOffset(anchorY, paramY)
            )
        }
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        // Dimming is applied only after the superclass has shown the window.
        if (dimBehind) {
            PopupDimmer.dimBackground(this)
        }
    }

}
