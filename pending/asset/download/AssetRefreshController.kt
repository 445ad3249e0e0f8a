package asset.download

import android.content.Context

internal class AssetRefreshController(context: Context?) {
    lateinit var refresher: AssetRefresher

    fun refreshIfNeeded() {
        refresher.run {
            if (isLessonExpired) {
                return
            }
            refreshAssets()
        }
    }
}
