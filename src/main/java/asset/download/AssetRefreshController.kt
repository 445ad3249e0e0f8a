/*
 * Refreshes assets unless the refresher reports an expired lesson; refresher must be assigned
 * before refreshIfNeeded is called.
 */
package asset.download

import android.content.Context

internal class AssetRefreshController(context: Context?) {
    lateinit var refresher: AssetRefresher

    fun refreshIfNeeded() {
        with(refresher) {
            if (isLessonExpired) {
                return
            }
            refreshAssets()
        }
    }
}
