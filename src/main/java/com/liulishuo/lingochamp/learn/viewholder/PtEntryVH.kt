/*
 * Entry row inflated from learn_home_my_course_pt_item that opens the page returned by
 * PluginRegistry.getPt(). A tap reports click_pt with the parameter from
 * PtUtils.getFirstEnterUmsParam(), launches the page from the host activity with source
 * "learn_home", and then calls SensorsDataAutoTrackHelper.trackViewOnClick. updateVisibility must
 * be called by the owner, since it reads the cached status only when invoked.
 */
package com.liulishuo.lingochamp.learn.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.center.utils.PtUtils
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.ui.fragment.BaseFragmentNoLeak
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import plugin.PluginRegistry

class PtEntryVH(parent: ViewGroup, private val fragment: BaseFragmentNoLeak) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.learn_home_my_course_pt_item, parent, false)
    ) {

    init {
        itemView.setOnClickListener { onPtClick(it) }
    }

    @SensorsDataInstrumented
    private fun onPtClick(v: View) {
        fragment.doUmsAction("click_pt", PtUtils.getFirstEnterUmsParam())
        PluginRegistry.getPt().launchPtPage(
            fragment.getHostActivity(), false, false, false,
            "learn_home"
        )
        // Runs after the launch call, once the action has been reported and the page requested.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    fun updateVisibility() {
        // A null cached status is not treated as done, so the entry stays visible.
        val ptStatus = PtUtils.getCachedPtStatus()
        // Collapse the entry once the test has already been taken.
        if (ptStatus?.everDone == true) {
            itemView.visibility = View.GONE
            // Hiding sets both GONE and a height of 1, and the else branch restores VISIBLE and
            // WRAP_CONTENT. Each call therefore fully resets the row whichever state it was in
            // before.
            val params = itemView.layoutParams
            params.height = 1
            itemView.layoutParams = params
        } else {
            itemView.visibility = View.VISIBLE
            val params = itemView.layoutParams
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            itemView.layoutParams = params
        }
    }
}
