package asset.download

import com.liulishuo.lingochamp.course.assets.DownloadType

/**
 * The app's one asset downloader: lesson and exercise media (CC) and Flutter downloads (BE) go
 * through it. release pauses the running downloads; refresh asks the scheduler to refresh the CDN.
 */
class CdnManager private constructor(private val assetDownloader: AssetDownloader) {

    fun downloadAssets(assets: List<Asset>, onBatchProgress: AssetDownloadBatchProgressCallback?,
                       onAssetError: AssetDownloadErrorCallback?, onBatchFinished: AssetDownloadBatchFinishCallback?,
                       downloadType: DownloadType = DownloadType.CC) {
        assetDownloader.download(assets, onBatchProgress, onAssetError, onBatchFinished, downloadType)
    }

    fun release() {
        assetDownloader.pause2()
    }

    fun refresh() {
        assetDownloader.cancel()
    }

    companion object {
        @JvmStatic
        val instance: CdnManager by lazy { CdnManager(AssetDownloader()) }

        @JvmStatic
        val downloader: AssetBatchDownloader
            get() = instance.assetDownloader

        @JvmStatic
        fun clear() {
            instance.release()
        }
    }
}
