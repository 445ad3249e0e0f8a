/*
 * Shows a dialog with restart and continue choices, built from the dialog_continue_dubbing layout.
 * The caller assigns the optional callbacks on the returned instance. Each of the three clickable
 * views runs its callback, if one is set, and then dismisses the dialog. If a callback is null,
 * the click only dismisses.
 */
package com.liulishuo.lingochamp.videocourse.widget

import android.view.View
import app.util3.setDebouncedClickListener
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.ui.fragment.BaseDialogFragment

class VideoCourseContinueDialog : BaseDialogFragment() {
    companion object {
        /**
         * This takes no arguments, so the callbacks must be assigned after construction.
         */
        fun newInstance(): VideoCourseContinueDialog {
            return VideoCourseContinueDialog()
        }
    }

    /**
     * The map is emptied in onDestroyView through clearViews.
     */
    val views = mutableMapOf<Int, View>()

    var onRestart: (() -> Unit)? = null

    var onContinue: (() -> Unit)? = null

    var onContainerClick: (() -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_continue_dubbing
    }

    /**
     * Each callback runs before dismiss, so it executes while the dialog is still attached.
     */
    override fun initViews() {
        findView<View>(R.id.cftv_detail_dialog_restart).setDebouncedClickListener() {
            onRestart?.invoke()
            dismiss()
        }

        findView<View>(R.id.cftv_detail_dialog_continue).setDebouncedClickListener() {
            onContinue?.invoke()
            dismiss()
        }

        // A click on the outer container also closes the dialog, after running onContainerClick.
        findView<View>(R.id.fl_continue_dialog_container).setDebouncedClickListener() {
            onContainerClick?.invoke()
            dismiss()
        }
    }

    fun clearViews() {
        views.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

}
