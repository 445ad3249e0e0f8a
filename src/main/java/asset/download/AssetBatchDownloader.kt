package asset.download

import com.liulishuo.lingochamp.course.assets.DownloadType

/**
 * Downloads a batch of assets, reporting progress, each error and the end of the batch.
 */
interface AssetBatchDownloader {
    fun download(assets: List<Asset>, onBatchProgress: AssetDownloadBatchProgressCallback?,
                 onAssetError: AssetDownloadErrorCallback?, onBatchFinished: AssetDownloadBatchFinishCallback?, downloadType: DownloadType)

    companion object {
        /**
         * Downloads the assets through the CDN manager as a lesson (CC) download.
         */
        fun fetch(manager: CdnManager, assets: List<Asset>, onBatchProgress: AssetDownloadBatchProgressCallback?,
                  onAssetError: AssetDownloadErrorCallback?, onBatchFinished: AssetDownloadBatchFinishCallback?) {
            manager.downloadAssets(assets, onBatchProgress, onAssetError, onBatchFinished)
        }
    }
}
