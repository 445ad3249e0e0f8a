/*
 * Adapts an OkHttp call into a function that cancels it when invoked.
 */
package com.liulishuo.asset.delite

import okhttp3.Call

private class TryUpdateApiCancel(private val call: Call) : () -> Unit {
    override fun invoke() {
        call.cancel()
    }
}
