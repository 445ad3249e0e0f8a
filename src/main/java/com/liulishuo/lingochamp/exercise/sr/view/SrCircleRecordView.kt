/*
 * Record button that dims to 0.2 alpha whenever it is disabled and goes back to full alpha when
 * enabled.
 */
package com.liulishuo.lingochamp.exercise.sr.view

import android.content.Context
import android.util.AttributeSet
import com.liulishuo.lingochamp.exercise.base.ui.view.record.CircleRecordView

class SrCircleRecordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CircleRecordView(context, attrs) {
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Checks the state stored by super, not the argument.
        if (isEnabled) {
            alpha = 1f
        } else {
            alpha = 0.2f
        }
    }
}
