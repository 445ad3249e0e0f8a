package com.liulishuo.lingochamp.pc.widget

import android.view.View
import android.os.Bundle
import com.liulishuo.lingochamp.pc.R
import com.liulishuo.ui.fragment.BaseDialogFragment
import com.liulishuo.ui.widget.CustomFontTextView
import com.liulishuo.ui.widget.ShadowTextView
import app.util3.setDebouncedClickListener

/** The lesson catalog's help: how lessons and stars unlock. */
class PcCatalogTipsDialog : BaseDialogFragment() {

    override fun getLayoutId(): Int = R.layout.pc_dialog_disallow_lesson

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = true
        view.findViewById<CustomFontTextView>(R.id.tv_pc_lesson_dialog_content).setText(R.string.pc_lesson_catalog_dialog_content_1)
        view.findViewById<ShadowTextView>(R.id.tv_pc_lesson_dialog_confirm).apply {
            setText(R.string.change_level_popup_btn)
            setDebouncedClickListener { dismiss() }
        }
    }
}
