/*
 * In special mode, shows a bottom dialog for settling the answer by hand. The right button answers
 * with buildAnswer and the wrong button answers with buildFallbackAnswer, and either button
 * dismisses the dialog. Stopping the rocket dismisses any dialog that is still shown.
 */
package com.liulishuo.lingochamp.exercise.base.agent

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.liulishuo.lingochamp.cccore.agent.chain.RocketAgent
import com.liulishuo.lingochamp.exercise.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

abstract class SemiAutoRocketAgent(private val activity: Activity) : RocketAgent() {

  /**
   * Holds the dialog from the latest onSpecialMode call and is null before that call, which is why
   * onStopRocket uses a safe call.
   */
  private var dialog: Dialog? = null

  @SensorsDataInstrumented
  private fun onRightButtonClick(view: View) {
    answer(buildAnswer())
    dialog!!.dismiss()
    SensorsDataAutoTrackHelper.trackViewOnClick(view)
  }

  @SensorsDataInstrumented
  private fun onWrongButtonClick(view: View) {
    answer(buildFallbackAnswer())
    dialog!!.dismiss()
    SensorsDataAutoTrackHelper.trackViewOnClick(view)
  }

  override fun onStopRocket() {
    dialog?.dismiss()
  }

  override fun onSpecialMode() {
    super.onSpecialMode()

    dialog = AlertDialog.Builder(activity).apply {
      setView(R.layout.semi_auto_rocket_dialog_layout)
    }.create().apply {
      window?.setGravity(Gravity.BOTTOM)
      show()
    }

    // The buttons are looked up through the window after show(), once the layout resource has been
    // inflated into it.
    dialog?.window?.findViewById<View>(R.id.btn_right)
      ?.setOnClickListener {
        onRightButtonClick(it)
      }

    dialog?.window?.findViewById<View>(R.id.btn_wrong)
      ?.setOnClickListener {
        onWrongButtonClick(it)
      }
  }
}
