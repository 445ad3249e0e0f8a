/*
 * Full-screen dialog that offers two ways forward, the premium presale entrance or the home
 * screen, plus a close icon. Page tracking is registered in onCreate, and each button dismisses
 * the dialog, then navigates, then records its own action name through doUmsAction.
 */
package com.liulishuo.center.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util3.setDebouncedClickListener
import com.liulishuo.center.R
import com.liulishuo.center.model.EntranceType
import com.liulishuo.center.utils.PresaleEntrance
import com.liulishuo.ui.fragment.BaseDialogFragment
import ums.UmsParam
import plugin.PluginRegistry

internal class AddStudyPlanCourseDialog : BaseDialogFragment() {

    override fun getLayoutId(): Int {
        return R.layout.dialog_add_study_plan_course
    }

    // 是否视频 false 则为说课
    private var videoMode = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before any view exists, so the page info is already in place when a
        // click later calls doUmsAction; the type value is read from videoMode at this moment.
        setPageTrackInfo(
            "learn", "cant_study_popup",
            UmsParam("type", if (videoMode) "video" else "speak")
        )
    }

    override fun getStatusBarColor(): Int {
        return Color.parseColor("#BF000000")
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val explorePremium = requireView().findViewById<TextView>(R.id.tv_explore_premium)
        explorePremium.setDebouncedClickListener {
            // The dialog is dismissed before the entrance loads, so the presale flow does not open
            // underneath it.
            dismiss()
            PresaleEntrance(mContext, EntranceType.LEARN_POPUP).loadEntrance()
            doUmsAction("click_premium")
        }
        val swPlan = requireView().findViewById<TextView>(R.id.tv_to_study_plan)
        swPlan.setDebouncedClickListener {
            dismiss()
            PluginRegistry.getHome().openHome(mContext, null)
            doUmsAction("click_study_plan")
        }

        // The close icon only dismisses and tracks; it does not navigate anywhere.
        val close = requireView().findViewById<ImageView>(R.id.iv_close)
        close.setDebouncedClickListener {
            dismiss()
            doUmsAction("click_close")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
