/*
 * Wraps an OkHttp call as a function that cancels it.
 */
package com.liulishuo.asset.delite

import okhttp3.Call

private class DownloadAndUseAssetCancel(private val call: Call) : () -> Unit {
    override fun invoke() {
        call.cancel()
    }
}
