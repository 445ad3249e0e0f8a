/*
 * Handles the "shareAnnualReport" call coming from Flutter. It copies the report image to a
 * timestamped PNG, builds share parameters from the decoded argument, then either returns the
 * saved path to Flutter for the "more_share" channel or starts an image share through
 * ShareManager. Each call is answered exactly once: with an error, with the path, or with null.
 */
package com.liulishuo.lingochamp.report.util

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import app.storage.CachePaths
import lifecycle.ActivityTracker
import com.liulishuo.brick.util.FileUtils
import com.liulishuo.center.model.SocialShareChannelModel
import com.liulishuo.center.model.SocialShareDataModel
import com.liulishuo.center.model.SocialShareShareSourceModel
import com.liulishuo.center.model.SocialShareType
import com.liulishuo.center.share.ShareImageModel
import com.liulishuo.center.share.ShareManager
import com.liulishuo.center.share.ShareParamModel
import com.liulishuo.flutter_center.channel.FlutterChannelBridge
import com.liulishuo.flutter_center.channel.FlutterFunction
import com.liulishuo.flutter_center.channel.result.SingleStringFlutterBridgeModel
import app.util3.DateUtils
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.lang.ref.WeakReference
import java.util.Date

class AnnualReportFlutterBridge(activity: Activity?,
    methodChannel: MethodChannel) : FlutterChannelBridge(methodChannel) {

    companion object {
        const val BRIDGE_NAME = "com.lingochamp/annual_report"
        const val METHOD_SHARE_ANNUAL_REPORT = "shareAnnualReport"
    }

    /**
     * Held weakly so the channel handler does not keep the activity alive.
     */
    private var activityRef = WeakReference(activity)

    /**
     * Registered under METHOD_SHARE_ANNUAL_REPORT; channelString is the call argument decoded into
     * a ShareParamModel.
     */
    @FlutterFunction(name = METHOD_SHARE_ANNUAL_REPORT)
    fun annualReportClick(result: MethodChannel.Result, channelString: ShareParamModel) {

        val params = ShareParamModel()
        // From API 24 the copy goes to the temp path and is shared through a FileProvider content
        // URI; older versions use the pictures path with a file URI.
        val shareSavePath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            CachePaths.tmpPath + "/${createTitle()}.png"
        } else {
            CachePaths.picturesPath + "/${createTitle()}.png"
        }

        // A missing image path makes the !! throw inside runCatching, so it ends up as a failed
        // copy rather than a crash.
        val copyResult = runCatching { FileUtils.copy(channelString.shareImageModel?.shareImagePath!!, shareSavePath) }
        // Also checks that the file exists, because a copy that throws nothing can still leave no
        // file behind.
        if (copyResult.isFailure || !File(shareSavePath).exists()) {
            result.error("copy_failed", copyResult.exceptionOrNull()?.message ?: "image could not be saved", null)
            return
        }

        val file = File(shareSavePath)
        run {
            channelString.source?.let {
                params.source = it
            }
            params.shareType = channelString.shareType
            params.shareImageModel = ShareImageModel(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On API 24 and above the FileProvider authority is the top activity's package
                // name, so that authority must be the one declared for the provider.
                val context = ActivityTracker.getTopActivity() as Context
                val authority = ActivityTracker.getTopActivity()?.packageName!!
                FileProvider.getUriForFile(context, authority, file)
            } else {
                Uri.parse("file://${channelString.shareImageModel?.shareImagePath}")
            }, channelString.shareImageModel?.shareImagePath)
            params.shareChannel = channelString.shareChannel
            params.needDoClickShareAction = channelString.needDoClickShareAction
            params.umsMap = channelString.umsMap
            // For "more_share" no share is started here; Flutter gets the saved path, and
            // ShareManager keeps the top activity for the share that follows.
            if (params.shareChannel == "more_share") {
                ShareManager.activityRef = WeakReference(ActivityTracker.getTopActivity()!!)
                result.success(SingleStringFlutterBridgeModel(shareSavePath))
                // a method call may be answered only once
                return
            } else {
                // Every other channel starts an image share; a null channel becomes an empty
                // string, and the source goes in as the custom share source.
                ShareManager.startShare(ActivityTracker.getTopActivity(), SocialShareChannelModel(
                    SocialShareType.IMAGE, params.shareChannel ?: "",
                    SocialShareDataModel(imgPath = params.shareImageModel?.shareImagePath,
                        imgUri = params.shareImageModel?.shareImageUri, ums = params.umsMap),
                    shareSource = SocialShareShareSourceModel(custom = params.source)))
            }
        }

        // Reached only on the startShare path, since the other branches return early.
        result.success(null)
    }

    /**
     * Builds the file name "LingoChamp-" plus the current time in DateUtils.compactDateTimeFormat,
     * so each call reads the clock afresh.
     */
    fun createTitle(): String {
        val builder = StringBuilder("LingoChamp")
        builder.append("-")
        builder.append(DateUtils.compactDateTimeFormat.format(Date()))
        return builder.toString()
    }
}
