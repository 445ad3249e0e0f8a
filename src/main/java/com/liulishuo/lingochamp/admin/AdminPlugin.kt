package com.liulishuo.lingochamp.admin

import android.content.Context
import com.liulishuo.center.plugin.iml.IAdminPlugin
import plugin.PluginRegistry

/**
 * The "admin" slot of PluginRegistry: the placement-test entry points that the learn, mine and
 * dialog code reach through getAdmin(). Each goes to the PT plugin's screens.
 */
class AdminPlugin : IAdminPlugin {

    override fun launchPt(context: Context, enterFrom: String) {
        PluginRegistry.getPt().openPtDetail(context, enterFrom)
    }

    override fun launchPtReport(context: Context, ptTimestampUsec: Long, enterFrom: String, duration: Int) {
        PluginRegistry.getPt().openPtLesson(context, ptTimestampUsec, enterFrom, duration)
    }

    override fun startPt(context: Context, enterFrom: String) {
        PluginRegistry.getPt().launchPtPage(context, false, false, false, enterFrom)
    }

    override fun isPtInProgress(): Boolean = PluginRegistry.getPt().isPtEnabled()
}
