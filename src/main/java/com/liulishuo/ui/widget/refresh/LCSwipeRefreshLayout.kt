/*
 * A refresh layout that sets one fixed gray color scheme and then runs the parent's style setup
 * when it is built.
 */
package com.liulishuo.ui.widget.refresh

import android.content.Context
import android.util.AttributeSet
import com.liulishuo.ui.R
import com.liulishuo.ui.utils.DrawUtils

open class LCSwipeRefreshLayout @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : MySwipeRefreshLayout(context, attrs) {
    init {
        setColorSchemeColor(DrawUtils.instance.getColor(R.color.color_939399))
        initStyle()
    }
}
