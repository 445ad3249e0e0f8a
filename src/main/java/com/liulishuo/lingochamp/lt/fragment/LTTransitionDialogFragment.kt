/*
 * Shows a dialog after a level test part that the user cannot cancel, logging a part-finish event
 * when it reads its arguments and tracking the page with the level index. The continue button runs
 * the next callback. The later button opens a confirm dialog that also cannot be cancelled. Its
 * positive choice shows a toast and runs the report callback, and its negative choice runs the
 * exit callback. The host sets these callbacks through the two setters.
 */
package com.liulishuo.lingochamp.lt.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import analytics.SensorsTracker
import app.build.AppContextHolder
import toast.ToastHelper
import com.liulishuo.lingochamp.lt.R
import com.liulishuo.lingochamp.ui.widget.ConfirmDialog
import com.liulishuo.lingochamp.ui.widget.ViewInterceptor
import com.liulishuo.ui.fragment.BaseDialogFragment
import ums.UmsParam

class LTTransitionDialogFragment(
    private val levelIndex: Int
) : BaseDialogFragment() {
    override fun getLayoutId(): Int = R.layout.lt_dialog_transition

    /**
     * All three stay null until a setter runs, and they are called with ?., so a tap before that
     * only logs its event and does nothing else.
     */
    private var onNextCallback: (() -> Unit)? = null
    private var exitCallback: (() -> Unit)? = null
    private var goReportCallback: (() -> Unit)? = null

    override fun readArguments(argument: Bundle?, savedInstanceState: Bundle?) {
        super.readArguments(argument, savedInstanceState)
        SensorsTracker.trackWithParams(
            "TestPartFinish",
            "part_id" to "1",
            "lesson_type" to "pc",
            "is_test" to true
        )
    }

    override fun initViews() {
        super.initViews()
        isCancelable = false
        setPageTrackInfo(
            "premium_lt",
            "lt_part1_complete",
            UmsParam("at_level", levelIndex.toString())
        )

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.btn_ok).setOnClickListener {
            doUmsAction("click_continue_part2")
            onNextCallback?.invoke()
        }

        view.findViewById<Button>(R.id.btn_continue_later).setOnClickListener {
            doUmsAction("click_skip_speaking")
            requireContext().run {
                val dialog = ConfirmDialog(this)
                dialog.setTitleText(R.string.skip_recording_title)
                dialog.setContentText(R.string.skip_recording_lt_subtitle)
                // The labels are swapped against the button roles, so the listener's non-negative
                // branch, the "no" label, goes to the report, and the negative branch, the "ok"
                // label, exits.
                dialog.setPositiveText(R.string.skip_recording_lt_btn_no)
                dialog.setNegativeText(R.string.skip_recording_lt_btn_ok)
                dialog.setListener(object : ViewInterceptor {
                    override fun shouldIntercept(isNegative: Boolean, view: View): Boolean {
                        // Each branch dismisses the confirm dialog before it logs and runs its
                        // callback, so the callback runs with that dialog already closed.
                        if (!isNegative) {
                            dialog.dismiss()
                            doUmsAction("go_report")
                            ToastHelper.showToast(AppContextHolder.getContext(), R.string.skip_recording_toast_lt)
                            goReportCallback?.invoke()
                        } else {
                            dialog.dismiss()
                            doUmsAction("click_exit_lt")
                            exitCallback?.invoke()
                        }
                        return false
                    }
                })
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            }
        }
    }

    fun setOnNextCallback(onNext: () -> Unit) {
        onNextCallback = onNext
    }

    /**
     * Both outcomes of the confirm dialog are set together, while the continue button's callback
     * is set on its own.
     */
    fun setResultCallbacks(goReport: () -> Unit, exit: () -> Unit) {
        goReportCallback = goReport
        exitCallback = exit
    }

}
