/*
 * Wraps Firebase Analytics calls for the user id and user properties, and each call gets the
 * analytics instance from the app context when it runs. init only logs the Firebase installation
 * id, and only in debug builds or the test environment.
 */
package app.analytics

import app.build.AppContextHolder
import app.build.BuildInfo
import logging.Logger2
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.installations.FirebaseInstallations
import com.liulishuo.sdk.config.LCAppConfig

object Analytics {

    private fun fetchFirebaseInstanceId() {
        if (BuildInfo.isDebugMode() || LCAppConfig.isTestEnv) {
            // The id arrives asynchronously, and only a success listener is attached, so a failed
            // lookup logs nothing.
            FirebaseInstallations.getInstance().id.addOnSuccessListener { t -> logInstanceId(t) }
        }
    }

    private fun logInstanceId(instanceId: String) {
        Logger2.d(this, "Firebase instance id is $instanceId")
    }

    fun init() {
        fetchFirebaseInstanceId()
    }

    fun setUserId(userId: String) {
        FirebaseAnalytics.getInstance(AppContextHolder.getContext()).setUserId(userId)
    }

    fun setUserProperty(key: String, propertyValue: String?) {
        FirebaseAnalytics.getInstance(AppContextHolder.getContext()).setUserProperty(key, propertyValue)
    }
}
