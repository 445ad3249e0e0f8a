/*
 * Sends asset-download messages to Android's Log under the AssetDownload tag; log writes at the
 * same info level as info.
 */
package asset.download

import android.util.Log

/**
 * Log output of the asset download, under one tag.
 */
internal object AssetLogger {
    private const val TAG = "AssetDownload"

    fun verbose(msg: String) {
        Log.v(TAG, msg)
    }

    fun debug(msg: String) {
        Log.d(TAG, msg)
    }

    fun info(msg: String) {
        Log.i(TAG, msg)
    }

    fun log(msg: String) {
        Log.i(TAG, msg)
    }

    /**
     * When t is null, only the message is logged.
     */
    fun error(t: Throwable?, msg: String) {
        Log.e(TAG, msg, t)
    }
}
