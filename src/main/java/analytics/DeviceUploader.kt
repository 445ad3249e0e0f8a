/*
 * Reports one "upload_device" action through UmsTracker with the device id and the AppsFlyer id,
 * which is sent as empty text when the SDK returns null.
 */
package analytics

import app.build.AppContextHolder
import app.util3.DeviceUtils
import com.appsflyer.AppsFlyerLib

object DeviceUploader {

    fun uploadDeviceInfo() {
        UmsTracker.onUserAction("upload_device", hashMapOf<String, String>().apply {
            put("android_id", DeviceUtils.getDeviceId(true))
            this["appsflyer_uid"] = AppsFlyerLib.getInstance().getAppsFlyerUID(AppContextHolder.context) ?: ""
        })
    }
}
