package com.liulishuo.lingochamp.report.util

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import base.common.storage.path.StoragePaths
import lifecycle.ActivityTracker
import com.liulishuo.brick.util.FileUtil
import com.liulishuo.center.share.ShareImageModel
import com.liulishuo.center.share.ShareManager
import com.liulishuo.center.share.ShareParamModel
import com.liulishuo.flutter_center.channel.BaseFlutterBridge
import com.liulishuo.flutter_center.channel.FlutterFunction
import com.liulishuo.flutter_center.channel.result.SingleStringFlutterBridgeModel
import com.liulishuo.sdk.utils.DateUtil
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.lang.ref.WeakReference
import java.util.Date

/**
 * Answers shareAnnualReport calls from Flutter. The activity is held weakly, so the bridge never
 * keeps it alive.
 */
class AnnualReportFlutterBridge(activity: Activity?,
    methodChannel: MethodChannel) : BaseFlutterBridge(methodChannel) {

    companion object {
        const val BRIDGE_NAME = "com.lingochamp/annual_report"
        const val METHOD_SHARE_ANNUAL_REPORT = "shareAnnualReport"
    }

    private var activityRef = WeakReference(activity)

    @FlutterFunction(name = METHOD_SHARE_ANNUAL_REPORT)
    fun annualReportClick(result: MethodChannel.Result, channelString: ShareParamModel) {

        // Starts from empty params so fields from an earlier share don't carry over.
        ShareManager.shareParams = ShareParamModel()
        val shareSavePath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StoragePaths.APP_SHARE_DIR + "/${createTitle()}.png"
        } else {
            StoragePaths.getPublicShareDir() + "/${createTitle()}.png"
        }

        FileUtil.copyFile(channelString.shareImageModel?.shareImagePath, shareSavePath)

        val file = File(shareSavePath)
        val params = ShareManager.shareParams
        if (params != null) {
            channelString.source?.let {
                params.source = it
            }
            params.shareType = channelString.shareType
            params.shareImageModel = ShareImageModel(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val context = ActivityTracker.getTopActivity() as Context
                // The authority must match a declared FileProvider authority. Both lines need a
                // foreground activity.
                val authority = ActivityTracker.getTopActivity()?.packageName!!
                FileProvider.getUriForFile(context, authority, file)
            } else {
                Uri.parse("file://${channelString.shareImageModel?.shareImagePath}")
            }, channelString.shareImageModel?.shareImagePath)
            params.shareChannel = channelString.shareChannel
            params.needDoClickShareAction = channelString.needDoClickShareAction
            params.umsMap = channelString.umsMap
            // more_share is not shared natively: Flutter gets the copied path back instead.
            if (params.shareChannel == "more_share") {
                ShareManager.activityRef = WeakReference(ActivityTracker.getTopActivity()!!)
                result.success(SingleStringFlutterBridgeModel(shareSavePath))
                // a method call may be answered only once
                return
            } else {
                ShareManager.share(ActivityTracker.getTopActivity(), params)
            }
        }

        result.success(null)
    }

    /**
     * Gives e.g. "LingoChamp-" plus the current time in DateUtil's file-name format. Equal
     * formatted times give equal names.
     */
    fun createTitle(): String {
        val builder = StringBuilder("LingoChamp")
        builder.append("-")
        builder.append(DateUtil.getFileNameFormat().format(Date()))
        return builder.toString()
    }
}
