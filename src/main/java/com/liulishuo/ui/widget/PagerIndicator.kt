/*
 * Shows page position either as a row of images, one per page with only the current one selected,
 * or as one white "current/total" text. mode decides which form setupIndicators builds, and
 * setIndicator then updates the selection or the text for an index. Margin, page count, image and
 * starting index come from XML attributes read once in init. mode is still MODE_IMAGES during
 * init, so the text form needs setModule followed by setupIndicators.
 */
package com.liulishuo.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.ui.DensityUtils
import com.liulishuo.ui.R

/*
    页面指示器：图片模式下每页一个指示图，其他模式下以"当前/总数"文字显示。
 */
class PagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val MODE_IMAGES = 1
    }

    private var textView: TextView? = null

    /**
     * Gap in pixels to the right of each image except the last; 10 when the attribute is absent.
     */
    private var margin = 10

    private var mode = MODE_IMAGES

    /**
     * Holds the image views in the order they were added as children, so setIndicator can index
     * them; it is cleared together with the children on each rebuild.
     */
    private val indicatorViews = ArrayList<View>()

    /**
     * Total shown in the text form; it holds the count last passed to setupIndicators.
     */
    private var count = 0


    init {
        var background = 0
        var detaultIndex = 0
        if (null != attrs) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PagerIndicator)
            try {
                // getDimension yields pixels, truncated here to an Int.
                margin = typedArray.getDimension(R.styleable.PagerIndicator_pi_margin, 10.0f).toInt()
                count = typedArray.getInteger(R.styleable.PagerIndicator_pi_nums, 0)
                background = typedArray.getResourceId(R.styleable.PagerIndicator_pi_bg, 0)
                detaultIndex = typedArray.getInteger(R.styleable.PagerIndicator_pi_defaultIndex, 0)
            } finally {
                typedArray.recycle()
            }
        }

        // A 0 id means no background attribute, so the default selector drawable is used.
        if (background > 0) {
            setupIndicators(count, background)
        } else {
            setupIndicators(count)
        }

        // A default index outside the pages, such as 3 with 3 pages, leaves every image
        // unselected.
        setIndicator(detaultIndex)
    }

    private fun addIndicatorImage(resId: Int, index: Int, count: Int) {
        val iamgeView = ImageView(context)
        iamgeView.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        )
        iamgeView.scaleType = ImageView.ScaleType.FIT_XY
        iamgeView.setImageResource(resId)
        // The last image gets no right margin, so 3 images with margin 10 have two gaps of 10.
        if (index != count - 1) {
            val params = iamgeView.layoutParams as LayoutParams
            params.setMargins(0, 0, margin, 0)
        }
        indicatorViews.add(iamgeView)
        addView(iamgeView)
    }

    @JvmOverloads
    fun setupIndicators(count: Int, resId: Int = R.drawable.selector_default_indicator) {
        removeAllViews()
        indicatorViews.clear()
        this.count = count
        if (mode == MODE_IMAGES) {
            // For a count of 0 or less the range is empty and no images are added.
            for (index in 0..(count - 1)) {
                addIndicatorImage(resId, index, count)
            }
        } else {
            val textView = TextView(context)
            textView.layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            )

            textView.gravity = 8
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.toPx(10.0f))

            textView.setTextColor(Color.WHITE)
            // Stored in the property so setIndicator can update the text later.
            this.textView = textView
            addView(textView)
        }
    }

    /**
     * 设置当前index
     *
     * @param index 当前index
     */

    fun setIndicator(index: Int) {

        if (mode == MODE_IMAGES) {
            // An index outside the range is ignored, and the previous selection stays.
            if (index >= indicatorViews.size || index < 0) {
                return
            }
            // Every image is cleared first, so only the given index ends up selected.
            indicatorViews.map {
                it.isSelected = false
            }
            indicatorViews[index].isSelected = true
        } else {
            textView?.let { text ->
                val start: Int = index + 1
                // The index is shown as index + 1, so index 0 of 5 pages reads "1/5".
                text.text = String.format("%d/%d", start, count)
            }
        }
    }

    /**
     * 设置模式
     *
     * @param module 模式
     */
    fun setModule(module: Int) {
        // Only stores the value; it takes effect on the next setupIndicators call.
        mode = module
    }

    /**
     * 设置指示器.
     *
     * @param num 指示器个数
     */
    @JvmOverloads
    fun setIndicateNum(num: Int) {
        // Rebuilds with the default selector drawable, so an image set through the XML attribute
        // is not kept.
        setupIndicators(num)
    }
}
