/*
 * Forwards log lines, custom keys and a user id to Firebase Crashlytics, but only when the app
 * manifest meta-data enables collection. The flag is read once, when the object is first used, and
 * every method does nothing while it is false.
 */
package com.liulishuo.ui.utils

import android.content.pm.PackageManager
import app.build.AppContextHolder
import com.google.firebase.crashlytics.FirebaseCrashlytics

object CrashlyticsLogger {

    /** The object itself, for callers written against a singleton accessor. */
    @JvmField
    val instance: CrashlyticsLogger = this

    /**
     * Nothing here reassigns this after initialization, so a failed lookup turns logging off for
     * the rest of the process.
     */
    private var crashlyticsEnabled: Boolean = isCrashlyticsEnabled()

    private fun isCrashlyticsEnabled(): Boolean {
        return try {
            val ai = AppContextHolder.context.packageManager.getApplicationInfo(
                AppContextHolder.packageName,
                PackageManager.GET_META_DATA
            )

            val bundle = ai.metaData

            // getBoolean gives false when the key is absent; a null meta-data bundle throws on
            // this call, and the catch turns that into false.
            bundle.getBoolean("firebase_crashlytics_collection_enabled")
        } catch (e: Exception) {
            false
        }
    }

    fun logMessage(logStr: String) {
        if (crashlyticsEnabled) {
            FirebaseCrashlytics.getInstance().log(logStr)
        }
    }

    fun setStringKey(key: String, value: String) {
        if (crashlyticsEnabled) {
            FirebaseCrashlytics.getInstance().setCustomKey(key, value)
        }
    }

    fun setBooleanKey(key: String, value: Boolean) {
        if (crashlyticsEnabled) {
            FirebaseCrashlytics.getInstance().setCustomKey(key, value)
        }
    }

    fun setUserId2(userLogin: String) {
        if (crashlyticsEnabled) {
            FirebaseCrashlytics.getInstance().setUserId(userLogin)
        }
    }
}
