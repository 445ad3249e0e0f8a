/*
 * Shows a cancelable message dialog. newInstance puts the message into the arguments.
 * onViewCreated writes it into the content text and gives the confirm button a fixed label and a
 * click that dismisses.
 */
package com.liulishuo.lingochamp.pc.widget

import android.os.Bundle
import android.view.View
import com.liulishuo.lingochamp.pc.R
import com.liulishuo.ui.fragment.BaseDialogFragment
import com.liulishuo.ui.widget.CustomFontTextView
import com.liulishuo.ui.widget.ShadowTextView
import app.util3.setDebouncedClickListener

/**
 * des:
 *  通用的 DialogFragment
 **/
class PCCommonDialog : BaseDialogFragment() {

    companion object {
        fun newInstance(title: String) = PCCommonDialog().apply {
            arguments = Bundle().apply {
                putString(ARG_TITLE, title)
            }
        }

        private const val ARG_TITLE = "argument_title"
    }

    override fun getLayoutId(): Int = R.layout.pc_dialog_disallow_lesson

    override fun initViews() {
        super.initViews()
        // Setting isCancelable to true lets the back key cancel the dialog.
        isCancelable = true
        closeWhenTouchOutside(R.id.tv_pc_lesson_dialog_content)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.apply {
            // A missing message keeps whatever text the layout declares.
            getString(ARG_TITLE)?.let {
                requireView().findViewById<CustomFontTextView>(R.id.tv_pc_lesson_dialog_content).text =
                    it
            }
        }
        // The label is set here, overriding the layout's, so every use of this dialog shows the
        // same confirm text.
        requireView().findViewById<ShadowTextView>(R.id.tv_pc_lesson_dialog_confirm)
            .setText(R.string.change_level_popup_btn)

        requireView().findViewById<ShadowTextView>(R.id.tv_pc_lesson_dialog_confirm)
            .setDebouncedClickListener {
                dismiss()
            }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
