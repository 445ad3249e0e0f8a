/*
 * A shared no-argument function object whose invocation does nothing.
 */
package com.liulishuo.asset.delite

private object DownloadAndUseAssetNoop : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
