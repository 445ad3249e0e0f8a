/*
 * Wraps a Single so that a progress dialog appears after an optional delay once it is subscribed,
 * and is dismissed when it terminates or is disposed. The dialog field is the shared state:
 * showDelayed sets it at once while showing is deferred, and dismissDialog clears it. With
 * delayMillis 300 and a Single finishing at 100 ms, the field is already null when the task runs,
 * so nothing is shown.
 */
package com.liulishuo.ui.subscriber

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import com.liulishuo.ui.dialog.progress.ProgressDialog
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

class LoadingDialogTransformer<T>(
    private val context: Context?,
    private val dimBackground: Boolean = true,
    private val delayMillis: Long = 0L,
    private val loadingStyle: ProgressDialog.Style = ProgressDialog.Style.DEFAULT
) : SingleTransformer<T, T> {
    private var dialog: Dialog? = null

    override fun apply(upstream: Single<T>): SingleSource<T> {
        return upstream
            .doOnSubscribe { showDelayed() }
            .doFinally { dismissDialog() }
    }

    private fun showDelayed() {
        // Returns early while a dialog is already showing, so no second one is stacked.
        if (dialog?.isShowing == true) {
            return
        }
        val activity = (context as? Activity) ?: return
        if (activity.isFinishing) {
            return
        }

        val progressDialog = ProgressDialog.createWithStyle(
            activity,
            loadingStyle
        )
        Handler(Looper.getMainLooper()).postDelayed(
            {
                // already dismissed before the delay elapsed
                if (dialog == null) {
                    return@postDelayed
                }
                progressDialog.show()
                if (!dimBackground) {
                    progressDialog.window?.clearFlags(
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND
                    )
                }
            },
            delayMillis
        )

        // Assigned before the delayed task runs, so the null check inside it can tell whether
        // dismissal already happened.
        dialog = progressDialog
    }

    private fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }
}
