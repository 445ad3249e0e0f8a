package com.liulishuo.ui.widget.refresh

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** Pull-to-refresh layout with the app's spinner style. */
open class MySwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    fun setColorSchemeColor(@ColorInt color: Int) {
        setColorSchemeColors(color)
    }

    /** Default-size spinner on a white disc. */
    fun initStyle() {
        setSize(DEFAULT)
        setProgressBackgroundColorSchemeColor(Color.WHITE)
    }
}
