/*
 * Answers three Flutter calls on a share channel: today's learning minutes, which are read from
 * account preferences, an invite-friends web URL, and saving a picture to the gallery through
 * ShareManager. Each method is mapped to a channel method name by its FlutterFunction annotation
 * and replies through the MethodChannel.Result it is given. The URL is built from the logged-in
 * user name plus the caller's redirect URL and source. The activity is held only through a weak
 * reference, so the gallery save receives null once the activity has been collected.
 */
package com.liulishuo.flutter_center.channel.impl

import android.app.Activity
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.share.ShareManager
import com.liulishuo.flutter_center.channel.FlutterChannelBridge
import com.liulishuo.flutter_center.channel.FlutterFunction
import com.liulishuo.flutter_center.channel.result.SingleFlutterBridgeModel
import com.liulishuo.flutter_center.channel.result.SingleStringFlutterBridgeModel
import com.liulishuo.flutter_center.model.InviteFriendModel
import com.liulishuo.sdk.config.LCAppConfig
import io.flutter.plugin.common.MethodChannel
import app.account.AccountModule
import app.util3.DateUtils
import java.lang.ref.WeakReference

class ShareFlutterBirdge(activity: Activity, methodChannel: MethodChannel) : FlutterChannelBridge(methodChannel) {

    @FlutterFunction(name = METHOD_GET_LEARN_TIME)
    fun getCheckInRecord(result: MethodChannel.Result) {
        // The stored learning time only counts when it was recorded today
        val minutes = if (AccountModule.instance.getString("sp.string.request_learn_time", "") == DateUtils.currentDate) {
            // The stored count is divided by 60 with integer division, so a stored 179 gives 2
            // minutes.
            AccountModule.instance.getInt("sp.int.request_learn_time", 0) / 60
        } else {
            0
        }
        // Minutes are sent as a string, not a number, wrapped in SingleStringFlutterBridgeModel.
        result.success(SingleStringFlutterBridgeModel(minutes.toString()))
    }

    @FlutterFunction(name = METHOD_GET_INVITE_FRIENDURL)
    fun getInviteFriendUrl(
        result: MethodChannel.Result,
        params: InviteFriendModel
    ) {
        val url = LCAppConfig.WebUrls.inviteFriendsUrl(
            UserHelper.getLoginName(),
            params.redirectUrl,
            params.fromSource
        )
        result.success(SingleStringFlutterBridgeModel(url))
    }

    @FlutterFunction(name = METHOD_SAVE_PIC_TO_GALLARY)
    fun savePicToGallary(
        result: MethodChannel.Result,
        param: SingleFlutterBridgeModel<String>
    ) {
        // Flutter gets its reply only when ShareManager invokes this callback, and the reply
        // carries a null payload.
        ShareManager.saveImageWithPermission(activityRef.get(), param.result) {
            result.success(SingleFlutterBridgeModel<Any>(null))
        }
    }

    /**
     * The reference is weak so the bridge does not keep the activity alive.
     */
    private var activityRef: WeakReference<Activity> = WeakReference<Activity>(activity)

    companion object {
        const val BRIDGE_NAME = "com.lingochamp/share"
        const val METHOD_GET_LEARN_TIME = "getTodayLearningTime"
        const val METHOD_GET_INVITE_FRIENDURL = "getInviteFriendUrl"
        const val METHOD_SAVE_PIC_TO_GALLARY = "savePicToGallary"
    }

}
