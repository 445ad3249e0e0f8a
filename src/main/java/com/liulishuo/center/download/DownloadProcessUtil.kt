/*
 * Runs one batch of downloads at a time as a process-wide singleton. start2 pauses the previous
 * batch, resets the completion counter and start time, and stores the list, callback and analytics
 * sink. It then flags which entries already exist on disk and starts downloads only for the rest;
 * if none are missing, the success callback runs at once. DownloadListener reads the stored list,
 * counter, callbacks and start time back through the getters, so these must be set before
 * downloads begin.
 */
package com.liulishuo.center.download

import android.os.SystemClock
import analytics.UmsActionSink
import app.logging.CenterLog
import com.liulishuo.filedownloader.FileDownloader
import java.io.File

object DownloadProcessUtil {
    private var downloadList = ArrayList<DownloadModel>()
    private var successCallback: (() -> Unit)? = null
    private var failCallback: (() -> Unit)? = null
    /**
     * Incremented by DownloadListener.completed and reset to 0 in start2 before a new batch
     * starts.
     */
    var completedCount = 0
    private var umsAction: UmsActionSink? = null
    private var startTime = SystemClock.elapsedRealtime()

    fun getSuccessCallback() = successCallback

    fun getFailCallback() = failCallback

    fun getUmsActionImp() = umsAction

    fun getStartTime() = startTime

    fun getDownloadList() = downloadList

    private fun pauseAll() {
        downloadList.forEach {
            it.downloadBytes = 0
            // An id of 0 means no task was created for the entry, so there is nothing to pause.
            if (it.id != 0) {
                FileDownloader.getImpl().pause(it.id)
            }
        }
    }

    private fun shouldDownload(model: DownloadModel): Boolean {
        // An archive counts as present when its unzip directory has at least one entry; a plain
        // file counts when localPath exists.
        if (model.needUnzip) {
            val localDir = File(model.unZipLocalDir)
            if (localDir.exists() && localDir.listFiles() != null && localDir.listFiles().isNotEmpty()) {
                CenterLog.logWarning("DownloadProcessUtil", "localDirExist: ${model.unZipLocalDir}")
                return false
            }
            return true
        } else {
            val localFile = File(model.localPath)
            if (localFile.exists()) {
                CenterLog.logWarning("DownloadProcessUtil", "localFileExist: ${model.localPath}")
                return false
            }
        }
        return true
    }

    private fun startDownload(model: DownloadModel) {
        val startTime = SystemClock.elapsedRealtime()
        // Plain files are fetched to a sibling name, so /data/a.mp3 becomes /data/a.mp3_tmp, and
        // the listener moves it into place.
        val downloadAbsolutePath = if (model.needUnzip) model.localPath else "${model.localPath}_tmp"
        model.id = FileDownloader.getImpl()
            .create(model.url)
            .setPath(downloadAbsolutePath)
            .setListener(DownloadListener(model, downloadAbsolutePath, startTime))
            .start()
    }

    // return true：不需要下载
    fun verifyLocalFiles(downloadList: ArrayList<DownloadModel>): Boolean {
        var allExist = true
        downloadList.forEach {
            if (shouldDownload(it)) {
                it.checkLocalFileExist = false
                allExist = false
            } else {
                it.checkLocalFileExist = true
            }
        }
        return allExist
    }

    fun reset() {
        umsAction = null
        successCallback = null
        failCallback = null
        pauseAll()
    }

    fun start2(
        downloadList: ArrayList<DownloadModel>,
        umsAction: UmsActionSink,
        sussCallback: () -> Unit
    ) {
        pauseAll()
        completedCount = 0
        successCallback = sussCallback
        this.downloadList = downloadList
        this.umsAction = umsAction

        startTime = SystemClock.elapsedRealtime()

        // 校验本地文件是否已存在
        if (verifyLocalFiles(downloadList)) {
            CenterLog.logWarning("DownloadProcessUtil", "download files all exists")
            successCallback?.invoke()
        } else {
            // 本地文件有不存在的，获取所有需要下载的文件
            downloadList.filter { it.checkLocalFileExist.not() }.forEach {
                startDownload(it)
            }
        }
    }
}
