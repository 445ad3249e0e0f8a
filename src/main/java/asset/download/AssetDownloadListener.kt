/*
 * Turns the per-task callbacks of one batch of asset downloads into batch progress, per-asset
 * errors and a final batch result. Tasks passed in as repeated count as finished successes from
 * the start. Each completed, warn or error callback runs under the shared lock. It removes the
 * task from the shared in-flight list. If the task belongs to this listener, it records the asset
 * as completed and as either a success or a failure, then calls reportResult. reportResult fires
 * onBatchFinished when the completed count reaches the total.
 */
package asset.download

import analytics.UmsTracker
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.lingochamp.course.assets.DownloadType
import com.liulishuo.lingochamp.course.assets.error.AssetError
import com.liulishuo.lingochamp.course.assets.error.AssetErrorCode
import java.io.File

/**
 * This class changes flyingTaskList only while holding lock, and the same lock guards its own
 * result lists.
 */
internal class AssetDownloadListener(
    private val assetVerify: AssetVerifier,
    private val totalAssetList: List<Asset>,
    repeatedTaskList: List<BaseDownloadTask>,
    private val flyingTaskList: MutableList<BaseDownloadTask>,
    private val lock: Any,
    private val onBatchProgress: ((List<Asset>, List<Asset>) -> Unit)?,
    private val onAssetError: ((AssetError) -> Unit)?,
    private val onBatchFinished: ((List<Asset>, List<AssetError>) -> Unit)?,
    downloadType: DownloadType
) : FileDownloadListener() {
    /**
     * Holds every asset whose task has ended, whether it succeeded or failed; its size compared
     * with totalAssetList decides when the batch is done.
     */
    private val completedAssets = ArrayList<Asset>()
    private val successAssets = ArrayList<Asset>()
    private val failedReports = ArrayList<AssetError>()

    init {
        // A repeated task counts as already done. For example, in a batch of 3 with 1 repeated
        // task, only 2 more callbacks are needed to finish.
        repeatedTaskList.forEach {
            val asset = it.getTag(TAG_ASSET) as Asset
            completedAssets.add(asset)
            successAssets.add(asset)
        }
        System.currentTimeMillis()
    }

    /**
     * A null error means the asset succeeded; a non-null error is sent to tracking and then to
     * onAssetError.
     */
    private fun reportResult(assetError: AssetError?) {
        if (assetError != null) {
            UmsTracker.instance.logIssue(
                "asset_filedownload_failed",
                mutableMapOf(
                    "failed" to assetError.toString()
                )
            )
        }
        AssetLogger.info("AssetDownload total:${totalAssetList.size} complete:${completedAssets.size} successAssetList: ${successAssets.size} failedReport:${failedReports.size}")
        // The callback gets this listener's own lists rather than copies, so their contents keep
        // changing after it returns.
        onBatchProgress?.invoke(completedAssets, totalAssetList)
        assetError?.let {
            onAssetError?.invoke(it)
        }
        // With a total of 4, the fourth ended asset makes the sizes equal and onBatchFinished
        // runs. Any later callback goes to the error branch instead, so the batch does not finish
        // twice.
        if (completedAssets.size == totalAssetList.size) {
            AssetLogger.debug("AssetDownload final download bunch tasks ${totalAssetList.size}}")
            System.currentTimeMillis()
            onBatchFinished?.invoke(successAssets, failedReports)
        } else if (completedAssets.size > totalAssetList.size) {
            AssetLogger.error(null, "${completedAssets.size}" + "" + "${totalAssetList.size}")
        }
    }

    override fun completed(task: BaseDownloadTask) {
        AssetLogger.debug("AssetDownload ${task.url} callback completed")
        synchronized(lock) {
            // The task is removed before the ownership check, so it leaves the in-flight list even
            // when its listener is a different one.
            flyingTaskList.remove(task)
            // Only tasks whose listener is this instance change this batch's counts.
            if (task.listener == this) {
                // The cast throws if the task's tag under TAG_ASSET is missing or is not an Asset.
                val asset = task.getTag(TAG_ASSET) as Asset
                completedAssets.add(asset)
                val file = File(task.path)
                // A completed callback with no file at task.path still counts as ended, but it is
                // recorded as DOWNLOAD_FAILED and not as a success.
                if (!file.exists()) {
                    val assetError = AssetError(AssetErrorCode.DOWNLOAD_FAILED, asset, "file not found")
                    failedReports.add(assetError)
                    reportResult(assetError)
                    // Returning here keeps the failed asset out of successAssets and stops
                    // reportResult from running a second time.
                    return
                }
                successAssets.add(asset)
                reportResult(null)
            }
        }
    }

    /**
     * A pause only logs, so the paused asset does not count toward completion until a later
     * completed, warn or error callback.
     */
    override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
        AssetLogger.debug("AssetDownload $task callback pause")
    }

    override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
    }

    /**
     * A warn is treated as a failure with DOWNLOAD_WARN, and it ends the asset just as an error
     * does.
     */
    override fun warn(task: BaseDownloadTask) {
        AssetLogger.debug("AssetDownload ${task.url} callback warn")
        synchronized(lock) {
            flyingTaskList.remove(task)
            if (task.listener == this) {
                val asset = task.getTag(TAG_ASSET) as Asset
                completedAssets.add(asset)
                val assetError = AssetError(
                    AssetErrorCode.DOWNLOAD_WARN,
                    asset,
                    "There has already had some same Tasks(Same-URL & Same-SavePath) in Pending-Queue or is running"
                )
                failedReports.add(assetError)
                reportResult(assetError)
            }
        }
    }

    override fun error(task: BaseDownloadTask, e: Throwable) {
        AssetLogger.debug("AssetDownload ${task.url} callback error ${e.message}")
        synchronized(lock) {
            flyingTaskList.remove(task)
            if (task.listener == this) {
                val asset = task.getTag(TAG_ASSET) as Asset
                completedAssets.add(asset)
                // The throwable's message can be null, so the stored error may have no
                // description.
                val assetError = AssetError(AssetErrorCode.DOWNLOAD_FAILED, asset, e.message)
                failedReports.add(assetError)
                reportResult(assetError)
            }
        }
    }

    override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
    }

    companion object {
        // Tag key under which each task carries its asset
        private const val TAG_ASSET = 1
    }
}
