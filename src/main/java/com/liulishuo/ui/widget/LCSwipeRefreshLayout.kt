/*
 * A SwipeRefreshLayout whose spinner is tinted lc_jade when it is built. JvmOverloads adds the
 * two-argument constructor that XML inflation calls.
 */
package com.liulishuo.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.liulishuo.ui.R
import androidx.core.content.ContextCompat

class LCSwipeRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SwipeRefreshLayout(context, attrs) {
    init {
        setColorSchemeColors(ContextCompat.getColor(context, R.color.lc_jade))
    }
}
