/*
 * Shows a guide overlay with the tap-to-record tip, using layout_tip as its tip view. Back presses
 * and outside touches can't cancel it, and it sets dismissOnGuideClick for the base guide's click
 * handling.
 */
package com.liulishuo.lingochamp.learn.dialog

import android.widget.TextView
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.ui.fragment.BaseGuideDialogFragment

class TapToRecordGuideDialog : BaseGuideDialogFragment() {
    companion object {
        fun newInstance(): TapToRecordGuideDialog {
            return TapToRecordGuideDialog()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.learn_guide_tap_to_record
    }

    override fun initViews() {
        super.initViews()
        dismissOnGuideClick = true
        isCancelable = false
        tipsView = findView(R.id.layout_tip)
        (findView(R.id.tv_tips) as TextView).setText(R.string.learn_guide_tap_record)
    }
}
