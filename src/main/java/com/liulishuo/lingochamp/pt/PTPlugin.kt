/*
 * Exposes the practice-test plugin entry points, each handing off to an activity or a Flutter
 * route. Opening the detail page runs through startPt and launchPtResult to the entrance screen,
 * while launchPtPage goes straight to the exercise screen. Asset storage is initialized with the
 * app context whenever an instance is constructed.
 */
package com.liulishuo.lingochamp.pt

import android.content.Context
import asset.download.AssetStorageHolder
import com.liulishuo.center.plugin.iml.IPTPlugin
import com.liulishuo.center.router.RouteBuilder
import com.liulishuo.lingochamp.pt.activity.PTEntranceActivity
import com.liulishuo.lingochamp.pt.exercise.PTCache
import com.liulishuo.lingochamp.pt.exercise.PTExerciseActivity
import app.build.AppContextHolder
import plugin.PluginRegistry

class PTPlugin : IPTPlugin {

    init {
        AssetStorageHolder.init(AppContextHolder.getContext())
    }

    override fun launchPtPage(
        context: Context,
        inContinuePT: Boolean,
        ptUnlimited: Boolean,
        rePt: Boolean,
        enterFrom: String
    ) {
        PTExerciseActivity.start(context, inContinuePT, ptUnlimited, rePt, enterFrom)
    }

    override fun isPtEnabled(): Boolean {
        // PT counts as enabled only once PTCache holds a response; a null cached response means
        // disabled.
        return PTCache.getPtResponse() != null
    }

    override fun openPtDetail(context: Context, enterFrom: String) {
        startPt(context, false, enterFrom)
    }

    /**
     * Every route argument is passed as a string, and a null enterFrom becomes an empty string.
     */
    override fun openPtLesson(context: Context, ptTimestampUsec: Long, enterFrom: String?, duration: Int) {
        PluginRegistry.getFlutterCenter().launchFlutterActivity(context, RouteBuilder.build(
                "/pt_report", mutableMapOf(
                "ptTimestampUsec" to ptTimestampUsec.toString(),
                "enterFrom" to (enterFrom ?: ""),
                "duration" to duration.toString()
        )))
    }

    fun startPt(context: Context, unlimited: Boolean, enterFrom: String) {
        // The unlimited flag travels on as launchPtResult's inContinuePT, and rePt is always false
        // on this path.
        launchPtResult(context, unlimited, false, enterFrom)
    }

    override fun launchPtResult(context: Context, inContinuePT: Boolean, rePt: Boolean, enterFrom: String) {
        PTEntranceActivity.start(context, inContinuePT, rePt, enterFrom)
    }
}
