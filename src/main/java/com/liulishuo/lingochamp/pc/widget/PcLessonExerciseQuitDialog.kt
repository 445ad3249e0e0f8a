/*
 * Shows a cancelable three-button dialog in which each button closes the dialog and then runs one
 * caller-supplied action: restart, save and quit, or continue. The actions are plain fields, not
 * arguments Bundle entries, so a recreated instance has none and its buttons only close it. Back
 * press or an outside touch counts as continue.
 */
package com.liulishuo.lingochamp.pc.widget

import android.content.DialogInterface
import android.widget.Button

import com.liulishuo.lingochamp.pc.R
import app.util3.setDebouncedClickListener
import com.liulishuo.ui.fragment.BaseDialogFragment

class PcLessonExerciseQuitDialog : BaseDialogFragment() {

    companion object {

        fun newInstance(
                restartCallBack: () -> Unit,
                saveQuitCallBack: () -> Unit,
                continueCallBack: () -> Unit
        ): PcLessonExerciseQuitDialog {
            return PcLessonExerciseQuitDialog().also {
                // Handlers read these fields at click time, so reassigning them after construction
                // still takes effect.
                it.restartCallBack = restartCallBack
                it.saveQuitCallBack = saveQuitCallBack
                it.continueCallBack = continueCallBack
            }
        }
    }

    var restartCallBack: (() -> Unit)? = null
    var saveQuitCallBack: (() -> Unit)? = null
    var continueCallBack: (() -> Unit)? = null

    private var restartButton: Button? = null
    private var saveButton: Button? = null
    private var continueButton: Button? = null

    override fun getLayoutId(): Int = R.layout.pc_dialog_lesson_exercise_quit

    override fun initViews() {
        super.initViews()
        isCancelable = true

        // A view missing from the layout leaves the field null with no listener attached;
        // dismiss() does not call onCancel, so each press fires only its own action.
        restartButton = mContentView.findViewById<Button>(R.id.pc_lesson_exercise_restart_btn)?.also {
            it.setDebouncedClickListener {
                dismiss()
                restartCallBack?.invoke()
            }
        }

        saveButton = mContentView.findViewById<Button>(R.id.pc_lesson_exercise_save)?.also {
            it.setDebouncedClickListener {
                dismiss()
                saveQuitCallBack?.invoke()
            }
        }

        continueButton = mContentView.findViewById<Button>(R.id.pc_lesson_exercise_continue_btn)?.also {
            it.setDebouncedClickListener {
                dismiss()
                continueCallBack?.invoke()
            }
        }
    }

    /**
     * Reached through back press or an outside touch because isCancelable is true.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        continueCallBack?.invoke()
    }
}
