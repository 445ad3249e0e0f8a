package asset.download

/**
 * Refreshes the CDN state when AssetRefreshController triggers it. Lesson assets never expire
 * here, so a refresh goes to refreshAssets, which reports an empty queue through onTrigger.
 */
interface AssetRefresher {
    val isCancelled: Boolean

    val isLessonExpired: Boolean
        get() = false

    fun onTrigger()

    fun refreshAssets() {
        if (!isCancelled) {
            onTrigger()
        }
    }
}
