/*
 * Starts batches of asset downloads through a file-download library and keeps one shared list of
 * in-flight tasks guarded by a lock. Each call turns the assets into tasks, splits them into
 * repeats and new ones against the shared list, and starts only the new ones together. The
 * listener gets the whole batch, the repeats, the shared list and the lock. pause2 uses the stored
 * listener and empties the list.
 */
package asset.download

import app.build.AppContextHolder
import com.liulishuo.center.utils.NetworkDebugProbe
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloadQueueSet
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.lingochamp.course.assets.DownloadType
import com.liulishuo.lingochamp.course.assets.error.AssetError

open class AssetDownloader(private val cdn: DownloadScheduler = DownloadScheduler(AppContextHolder.getContext())) : AssetBatchDownloader {
    private val lock = Any()
    private var listener: FileDownloadListener? = null
    private val store: AssetVerifier = AssetStore()
    private val tasks = mutableListOf<BaseDownloadTask>()

    override fun download(assets: List<Asset>, onBatchProgress: AssetDownloadBatchProgressCallback?,
                          onAssetError: AssetDownloadErrorCallback?, onBatchFinished: AssetDownloadBatchFinishCallback?, downloadType: DownloadType) {
        // An empty batch reports completion at once with two empty lists and creates no tasks.
        if (assets.isEmpty()) {
            onBatchFinished?.invoke(emptyList(), emptyList())
            return
        }
        // Each task carries its source asset under tag key 1, and its path comes from the asset's
        // filePath.
        val current = assets.map {
            FileDownloader.getImpl().create(it.remoteURL.toString())
                    .setPath(it.filePath)
                    .also { task ->
                        task.setTag(1, it)
                    }
        }

        val theRepeatedTasks = ArrayList<BaseDownloadTask>()
        val newTasks = ArrayList<BaseDownloadTask>()
        synchronized(lock) {
            current.forEach {
                // A task is a repeat when the shared list already holds one with the same URL and
                // path. If one batch names the same asset twice, the first copy is added and
                // started, and the second becomes a repeat. The same happens for an asset still
                // listed from an earlier call.
                if (tasks.firstOrNull { downloadTask ->
                            downloadTask.url == it.url
                                    && downloadTask.path == it.path
                        } != null) {
                    theRepeatedTasks.add(it)
                } else {
                    tasks.add(it)
                    newTasks.add(it)
                }
            }
            // The queue set runs only the tasks added to the shared list by this call.
            // Each task is retried once, and the listener field keeps only the newest listener.
            FileDownloadQueueSet(
                    AssetDownloadListener(store, assets, theRepeatedTasks,
                            tasks,
                            lock,
                            onBatchProgress, onAssetError, onBatchFinished,
                            downloadType).also { listener = it })
                    .downloadTogether(newTasks)
                    .setAutoRetryTimes(1)
                    .start()
        }
        AssetLogger.log("AssetDownload start totalTask: ${assets.size} repeatedTask:${theRepeatedTasks.size}")
        NetworkDebugProbe().probeAllHosts()
    }

    /**
     * pause all downloads and clear the task list
     */
    open fun pause2() {
        // Clearing the list under the lock means later download calls treat every asset as new.
        synchronized(lock) {
            FileDownloader.getImpl().pause(listener)
            tasks.clear()
        }
    }

    open fun cancel() {
        // Only forwards to the scheduler and does not touch the shared task list.
        cdn.cancel()
    }

}
