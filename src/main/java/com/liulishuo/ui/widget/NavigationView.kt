/*
 * Inflates a layout into this white FrameLayout and drives a title text with an image button on
 * each side. configure sets all three at once, and configureWithoutLeftIcon forwards to it with no
 * left image, so the left button keeps the image it already has. The single-purpose setters each
 * change one part and can be called after configure in any order. Hidden buttons are made
 * INVISIBLE rather than GONE, so they keep their layout space.
 */
package com.liulishuo.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.liulishuo.ui.R

import appres.getString
import viewext.setDebouncedClickListener

class NavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val textTitle: TextView

    private val leftButton: ImageButton
    private val rightButton: ImageButton

    init {
        // With attachToRoot true the inflater returns this view itself, so the lookups search the
        // children that were just added.
        LayoutInflater.from(context).inflate(R.layout.layout_navigation_view, this, true).also {
            textTitle = it.findViewById(R.id.text_nav_title)
            leftButton = it.findViewById(R.id.btn_nav_left)
            rightButton = it.findViewById(R.id.btn_nav_right)
        }
        setBackgroundResource(R.color.lc_white)
    }

    /**
     * 配置标题与按钮信息
     * @param title 标题
     * @param leftBtnRes 左侧按钮图片
     * @param leftClickListener 左侧按钮点击事件
     * @param rightBtnRes 右侧按钮图片, 默认为0, 表示隐藏右侧按钮
     * @param rightClickListener 右侧按钮点击事件
     */
    @SuppressLint("NewApi")
    fun configure(
        title: String?,
        @DrawableRes leftBtnRes: Int = 0,
        leftClickListener: View.OnClickListener?,
        @DrawableRes rightBtnRes: Int = 0,
        rightClickListener: View.OnClickListener? = null,
        hasLeftButton: Boolean = true
    ) {
        // A 0 id keeps the left button's current image, whether it came from the layout or from an
        // earlier setLeftBtnRes.
        if (leftBtnRes != 0) {
            leftButton.setImageResource(leftBtnRes)
        }
        setNavigationTitle(title)
        if (hasLeftButton) {
            leftButton.visibility = View.VISIBLE
            // The listener is wrapped, so a null leftClickListener still leaves a visible button
            // that does nothing on click, and a non-null one receives leftButton as its view.
            leftButton.setDebouncedClickListener {
                leftClickListener?.onClick(leftButton)
            }
        } else {
            // In this branch the passed listener is not used, and any listener set earlier stays
            // on the invisible button.
            leftButton.visibility = View.INVISIBLE
        }

        // 配置右按钮
        if (rightBtnRes > 0) {
            rightButton.visibility = View.VISIBLE
            rightButton.setImageResource(rightBtnRes)
            rightButton.setDebouncedClickListener {
                rightClickListener?.onClick(rightButton)
            }
        } else {
            rightButton.visibility = View.INVISIBLE
        }
    }

    /**
     * 无左侧 Icon 配置，默认为返回键
     * @param title 导航标题
     * @param leftClickListener 左侧点击事件
     * @param rightClickListener 右侧点击事件
     * @param rightBtnRes 右侧图片编号
     * @param hasLeftButton 是否展示左侧按钮
     */
    fun configureWithoutLeftIcon(
        title: String?,
        leftClickListener: View.OnClickListener?,
        rightClickListener: View.OnClickListener? = null,
        @DrawableRes rightBtnRes: Int = 0,
        hasLeftButton: Boolean = true
    ) {
        // leftBtnRes is left at its default of 0, so configure keeps the current left image.
        configure(
            title,
            rightBtnRes = rightBtnRes,
            rightClickListener = rightClickListener,
            leftClickListener = leftClickListener,
            hasLeftButton = hasLeftButton
        )
    }

    /**
     * 设置左侧返回操作回调
     */
    fun setBtnLeftClickListener(leftClickListener: View.OnClickListener?) {
        // This sets the listener directly, replacing the one configure installed; on null only
        // visibility changes and the earlier listener stays.
        if (leftClickListener != null) {
            leftButton.visibility = View.VISIBLE
            leftButton.setOnClickListener(leftClickListener)
        } else {
            leftButton.visibility = View.INVISIBLE
        }
    }

    /**
     * 设置内容颜色
     *
     * @param color
     */
    fun setContentColor(@ColorInt color: Int) {
        // The same color tints both button images and the title, so icons and text match.
        leftButton.setColorFilter(color)
        rightButton.setColorFilter(color)
        textTitle.setTextColor(color)
    }

    fun setHasLeftBtn(hasLeftBtn: Boolean) {
        leftButton.visibility = if (hasLeftBtn) View.VISIBLE else View.INVISIBLE
    }

    fun setLeftBtnRes(@DrawableRes res: Int) {
        leftButton.setImageResource(res)
    }

    fun setNavigationTitle(title: String?) {
        textTitle.text = title
    }

    /**
     * Here any nonzero id shows the button, and setting a 0 id clears its image.
     */
    fun setRightBtnRes(@DrawableRes res: Int) {
        if (res == 0) {
            rightButton.visibility = View.INVISIBLE
        } else {
            rightButton.visibility = View.VISIBLE
        }
        rightButton.setImageResource(res)
    }

    fun setTitle(title: String?) {
        setNavigationTitle(title)
    }

    /**
     * The resource is resolved to a string and then follows the same path as a plain title.
     */
    fun setTitle(@StringRes resId: Int) {
        setTitle(getString(resId))
    }

}
