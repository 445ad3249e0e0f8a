package com.liulishuo.thanossdk.api

import android.content.Context

/**
 * The SDK-internal side of the API: what InitedApi adds to ThanosApi. Before initialize has run
 * these calls only report that the SDK is not initialized.
 */
internal interface IThanosApi : ThanosApi {
    fun isForeground(): Boolean = false

    fun reportFile(file: String) {
        warnNotImplemented()
    }

    fun isEnabled(): Boolean = false

    fun setEnabled(enabled: Boolean) {
        warnNotImplemented()
    }

    fun setUserLogin(context: Context, userLogin: Long?) {
        warnNotImplemented()
    }

    fun getCachedUserId(context: Context): String? = null
}
