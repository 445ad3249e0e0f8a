/*
 * A FrameLayout whose setEnabled also passes the same enabled state to each view that childViews
 * returns for it, so enabling or disabling the layout reaches its children.
 */
package com.liulishuo.lingochamp.exercise.base.entity.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import viewext.childViews

class DispatchEnabledLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        childViews(this).forEach {
            it.isEnabled = enabled
        }
    }
}
