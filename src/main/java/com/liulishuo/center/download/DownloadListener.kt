/*
 * Receives the download library's callbacks for one DownloadModel and finishes each file by
 * unzipping the fetched archive into the model's unzip directory or moving the temporary file onto
 * its final path. It reports back through the shared state held by DownloadProcessUtil: it counts
 * completions against that object's list, fires its success or fail callback and sends analytics
 * events through its sink. Progress is written into the model's downloadBytes.
 */
package com.liulishuo.center.download

import android.os.SystemClock
import app.logging.CenterLog
import com.google.common.io.Files
import com.liulishuo.brick.util.FileUtils
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.sdk.helper.ZipHelper
import ums.UmsParam
import java.io.File

class DownloadListener(
    private val model: DownloadModel,
    private val filePath: String,
    private val startElapsed: Long
) : FileDownloadListener() {

    override fun blockComplete(task: BaseDownloadTask) {
        super.blockComplete(task)
        CenterLog.logWarning("DownloadProcessUtil", "downloading Time: ${SystemClock.elapsedRealtime() - startElapsed}")
        CenterLog.logDebug("DownloadProcessUtil", "blockComplete current thread = %s", Thread.currentThread())
        try {
            // When unzipping, the archive was downloaded straight to localPath (filePath), so it
            // is deleted once extracted; otherwise the _tmp file is renamed onto localPath, so
            // localPath appears only once the file is whole.
            if (model.needUnzip) {
                ZipHelper.unzip(task.path, model.unZipLocalDir)
                FileUtils.delete(filePath)
            } else {
                Files.move(
                    File(filePath),
                    File(model.localPath)
                )
            }
        } catch (e: Exception) {
            // Any failure removes the partial or temporary file, so the next existence check does
            // not treat it as done, then throws a generic exception; the original cause is kept
            // only in the log.
            FileUtils.delete(filePath)
            CenterLog.logError("DownloadProcessUtil", e, "block complete")
            throw Exception("blockComplete error")
        }
    }

    override fun warn(task: BaseDownloadTask?) {
        CenterLog.logWarning("DownloadProcessUtil", "warn")
    }

    override fun completed(task: BaseDownloadTask?) {
        CenterLog.logWarning("DownloadProcessUtil", "download completed")
        // The shared counter is compared with the number of models flagged as missing, so with
        // three entries of which one already existed, success fires on the second completion.
        val count = ++DownloadProcessUtil.completedCount
        if (count == DownloadProcessUtil.getDownloadList().filter { !it.checkLocalFileExist }.size) {
            DownloadProcessUtil.getUmsActionImp()?.doUmsAction(
                "download_complete",
                UmsParam("total_duration", "${SystemClock.elapsedRealtime() - DownloadProcessUtil.getStartTime()}")
            )
            DownloadProcessUtil.getSuccessCallback()?.invoke()
        }
    }

    override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        CenterLog.logWarning("DownloadProcessUtil", "download pending $soFarBytes $totalBytes")
    }

    override fun error(task: BaseDownloadTask?, e: Throwable?) {
        CenterLog.logError("DownloadProcessUtil", e, "download error")
        DownloadProcessUtil.getFailCallback()?.invoke()
        DownloadProcessUtil.getUmsActionImp()?.doUmsAction(
            "download_failed",
            hashMapOf(
                "url" to model.url,
                "duration" to "${SystemClock.elapsedRealtime() - startElapsed}",
                "reason" to "${e?.message}"
            )
        )
    }

    override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        model.downloadBytes = soFarBytes
        // A zero total returns early, after storing the byte count, to avoid dividing by zero.
        if (totalBytes == 0) {
            return
        }
        // The 100L factor makes the multiplication Long: 30,000,000 bytes times 100 would exceed
        // Int's range.
        CenterLog.logDebug(
            "DownloadProcessUtil",
            "download progress ${soFarBytes * 100L / totalBytes} soFarBytes:$soFarBytes totalBytes:$totalBytes"
        )
    }

    override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        CenterLog.logWarning("DownloadProcessUtil", "download paused $soFarBytes $totalBytes")
    }

    override fun started(task: BaseDownloadTask?) {
        super.started(task)
        CenterLog.logWarning("DownloadProcessUtil", "start ${model.url} \n $filePath")
    }
}
