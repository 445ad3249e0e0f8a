/*
 * Dialog that asks the user to complete their profile and reports its use to Sensors analytics. A
 * show event goes out each time the view is created; after that, the complete button and the close
 * path each send a click event. Both click events share the same track sign and requirement id,
 * and only the dialog_window_btn value tells them apart.
 */
package com.liulishuo.center.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import analytics.SensorsTracker
import app.util3.setDebouncedClickListener
import com.liulishuo.center.R
import com.liulishuo.ui.fragment.BaseDialogFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import plugin.PluginRegistry

class CollectUserInfoDialog : BaseDialogFragment() {

    companion object

    private fun trackClick(view: View) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private val maskColor = Color.parseColor("#BF000000")

    override fun getStatusBarColor() = maskColor

    override fun getLayoutId() = R.layout.dialog_collect_user_info

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sent from onViewCreated, so a recreated view reports the show event again.
        val attr = mapOf(
            "track_sign" to "aLingochanmpLogin.b520.view.DialogWindowShow",
            "requirement_id" to 63,
        )
        SensorsTracker.track2("DialogWindowShow", attr)
        val tvCompleteUserData = requireView().findViewById<TextView>(R.id.tv_complete_user_data)
        tvCompleteUserData.setDebouncedClickListener {
            // Button value "1" marks the complete-profile choice; the close path below uses "3".
            val completeUserInfo = mapOf(
                "track_sign" to "aLingochanmpLogin.b520.c525.click.DialogWindowClick",
                "requirement_id" to 63,
                "dialog_window_btn" to "1"
            )
            SensorsTracker.track2("DialogWindowClick", completeUserInfo)
            // context!! throws if the fragment is detached. The profile edit route opens before
            // dismiss() runs.
            PluginRegistry.getFlutterCenter().openRoute(context!!, "/profile/edit")
            dismiss()
        }

        // The block passed to closeWhenTouchOutside only records the close click with button value
        // "3".
        closeWhenTouchOutside(R.id.iv_complete_user_close) {
            val completeUserInfo = mapOf(
                "track_sign" to "aLingochanmpLogin.b520.c525.click.DialogWindowClick",
                "requirement_id" to 63,
                "dialog_window_btn" to "3"
            )
            SensorsTracker.track2("DialogWindowClick", completeUserInfo)
        }

        // This listener only hands the click to the Sensors auto-track helper and takes no other
        // action.
        requireView().findViewById<LinearLayout>(R.id.collect_user_info_ll).setOnClickListener {
            trackClick(it)
        }
    }

}
