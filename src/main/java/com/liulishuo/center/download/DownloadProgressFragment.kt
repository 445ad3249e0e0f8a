/*
 * Shows a download page for a list of DownloadModel entries, fetching the files that are not yet
 * on disk and reporting when all are in place. Lazy init either finishes at once when
 * DownloadProcessUtil verifies every local file, or sends one HEAD request per missing file to sum
 * the total size. Once every size is known, manual mode waits for the download button; otherwise
 * downloads start at once. Each FileDownloader task unzips or moves its file in blockComplete,
 * feeds byte counts to updateProgress, and counts itself in completed() until all missing files
 * are done, which fires the success callback. Failure, cancel and view destruction all go through
 * resetDownloadState, which zeroes byte counts and pauses started tasks.
 */
package com.liulishuo.center.download

import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox

import app.build.AppContextHolder
import app.build.RxSchedulers

import com.google.common.io.Files
import com.liulishuo.center.R
import com.liulishuo.center.utils.ByteSizeFormatter
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.brick.util.FileUtils
import com.liulishuo.sdk.helper.ZipHelper
import com.liulishuo.ui.fragment.BaseFragment
import com.liulishuo.ui.subscriber.ErrorToastObserver
import com.liulishuo.ui.utils.addToFragment
import com.liulishuo.ui.widget.CustomFontTextView
import com.liulishuo.ui.widget.GradientTextView

import ums.UmsParam

import app.logging.CenterLog
import app.account.AccountModule
import app.util3.setDebouncedClickListener

import io.reactivex.Single

import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * 下载进度页面
 *
 */
class DownloadProgressFragment : BaseFragment() {

    // 已完成的下载任务数
    private var completedCount = 0

    // 总下载大小
    private var totalSize = 0

    // 是否正在下载中
    private var isDownloading = false

    // 是否已取消下载
    private var isCancelled = false

    // 当前下载的文件集
    private val downloadModels = arrayListOf<DownloadModel>()

    // 完成回调
    private var successCallback: (() -> Unit)? = null

    // 是否手动下载模式
    private var isManualDownload = false

    /**
     * Replaced in onInitArguments only when ENTER_FROM is present; it only picks the
     * download_source value for the page track.
     */
    private var downloadFrom = DOWNLOAD_FROM.LINGO_SPEAK


    /**
     * The callback is held only in this field, not in the arguments Bundle; onAllDownloaded
     * invokes it only while the view still exists.
     */
    fun setSuccessCallback(successCallback: (() -> Unit)?) {
        this.successCallback = successCallback
    }

    /**
     * 重置下载状态
     */
    private fun resetDownloadState() {
        // Zeroing downloadBytes lets the next updateProgress sum restart from 0; an id of 0 means
        // downloadFile never created a task for this model, so there is nothing to pause.
        downloadModels.forEach {
            it.downloadBytes = 0
            if (it.id != 0) {
                FileDownloader.getImpl().pause(it.id)
            }
        }
        // Tasks are paused even when the view is gone, as when called from onDestroyView; only the
        // UI reset below needs the view.
        if (isViewDestroyed()) {
            return
        }
        if (isManualDownload) {
            // 恢复开始下载按钮
            requireView().findViewById<CustomFontTextView>(R.id.tv_download_process_download)
                .apply {
                    isEnabled = true
                    text = AppContextHolder.getString(R.string.btn_download)
                }
            requireView().findViewById<ProgressBar>(R.id.pb_download_process).progress = 0
            view?.findViewById<TextView>(R.id.tv_download_process_loading)?.let {
                val process = "0KB / ${ByteSizeFormatter.formatSize(totalSize)}"
                it.text = process
            }
        }
    }

    /**
     * 处理下载失败的情况
     */
    private fun handleDownloadFailed() {
        // isDownloading is cleared before the reset, and the reset pauses every started task, so
        // one failing file stops all the others too.
        isDownloading = false
        resetDownloadState()
        // 删除文件
        downloadModels.forEach {
            if (it.needUnzip) {
                FileUtils.deleteFile(it.unZipLocalDir)
            } else {
                FileUtils.deleteFile(it.localPath)
            }
        }
        if (isViewDestroyed()) {
            return
        }
        // The retry label matters beyond display: the download button's click listener compares
        // its text with cc_retry to choose between the click_retry and click_download events.
        if (isManualDownload) {
            requireView().findViewById<CustomFontTextView>(R.id.tv_download_process_download).text =
                AppContextHolder.getString(R.string.cc_retry)
        }

    }

    /**
     * 开始下载不存在的文件
     *
     */
    private fun downloadMissingFiles() {
        // completedCount restarts at 0 because completed() compares it with the number of models
        // that lack a local file.
        isCancelled = false
        completedCount = 0

        // Files already on disk are skipped; with an empty list isDownloading stays false and
        // nothing starts.
        val files =
            downloadModels.filter { !it.checkLocalFileExist }
        files.forEach {
            isDownloading = true
            downloadFile(it)
        }
    }

    /**
     * 下载文件
     */
    private fun downloadFile(downloadModel: DownloadModel) {
        // Taken before the task is created, so the reported duration covers the whole download,
        // including the unzip or move in blockComplete.
        val startTime = SystemClock.elapsedRealtime()

        // Zip archives download straight to localPath and are unpacked to unZipLocalDir; other
        // files go to a temporary path and are moved to localPath only once complete. For a
        // localPath of /a/b.mp3 the download writes /a/b.mp3_tmp.
        val path =
            if (downloadModel.needUnzip) downloadModel.localPath else "${downloadModel.localPath}_tmp"

        // The task id is kept on the model so resetDownloadState can pause this task later.
        downloadModel.id =
            FileDownloader.getImpl().create(downloadModel.url)
                .setPath(path)
                .setListener(object : FileDownloadListener() {
                    // Unpacking or moving is done here, before completed() is reported, so the
                    // file is in its final place when the counter advances.
                    override fun blockComplete(task: BaseDownloadTask) {
                        super.blockComplete(task)
                        CenterLog.logWarning("DownloadProgressFragment", "downloading Time: ${SystemClock.elapsedRealtime() - startTime}")
                        doUmsAction(
                            "download_success", UmsParam("url", downloadModel.url),
                            UmsParam("duration", (SystemClock.elapsedRealtime() - startTime).toString())
                        )
                        CenterLog.logDebug("DownloadProgressFragment", "blockComplete current thread = %s", Thread.currentThread())
                        // On any failure the downloaded file is removed and a new exception is
                        // thrown, so the task ends through error() and handleDownloadFailed rather
                        // than completed().
                        try {
                            if (downloadModel.needUnzip) {
                                ZipHelper.unzip(task.path, downloadModel.unZipLocalDir)
                                FileUtils.deleteFile(path)
                            } else {
                                Files.move(File(path), File(downloadModel.localPath))
                            }
                        } catch (e: Exception) {
                            FileUtils.deleteFile(path)
                            CenterLog.logError("DownloadProgressFragment", e, "block complete")
                            throw Exception("blockComplete error")
                        }
                    }

                    override fun completed(task: BaseDownloadTask?) {
                        CenterLog.logWarning("DownloadProgressFragment", "download completed")

                        val allBytes =
                            downloadModels.filter { !it.checkLocalFileExist }
                                .sumBy { it.downloadBytes }
                        // Each finished task adds one; with three models of which one already
                        // exists locally, the second completed() call reaches the count and
                        // finishes.
                        completedCount++
                        if (completedCount == downloadModels.filter { !it.checkLocalFileExist }.size) {
                            // onAllDownloaded runs before the preference is saved; if the view is
                            // already gone the preference write is skipped.
                            onAllDownloaded()
                            // 完成下载后设置状态
                            if (isManualDownload) {
                                if (isViewDestroyed()) {
                                    return
                                }
                                // A checked "ask me" box stores false, so the next visit reads
                                // manual mode as off and downloads without waiting for a click.
                                AccountModule.instance.put(
                                    "setting.bool.manual_download",
                                    !requireView().findViewById<AppCompatCheckBox>(R.id.cb_ask_me).isChecked
                                )
                            }
                        }
                    }

                    // A warning from the downloader is handled exactly like an error: all tasks
                    // are paused and the files deleted.
                    override fun warn(task: BaseDownloadTask?) {
                        CenterLog.logWarning("DownloadProgressFragment", "warn")
                        handleDownloadFailed()
                    }

                    // A null throwable is reported as the text "null" because toString is called
                    // on the nullable message.
                    override fun error(task: BaseDownloadTask?, e: Throwable?) {
                        CenterLog.logError("DownloadProgressFragment", e, "download error")
                        doUmsAction(
                            "download_failed", hashMapOf(
                                "url" to downloadModel.url,
                                "duration" to (SystemClock.elapsedRealtime() - startTime).toString(),
                                "reason" to e?.message.toString()
                            )
                        )
                        handleDownloadFailed()
                    }

                    // Paused and pending events are only logged; the progress shown stays where
                    // progress() last left it.
                    override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                        CenterLog.logWarning("DownloadProgressFragment", "download paused $soFarBytes $totalBytes")
                    }

                    override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                        CenterLog.logWarning("DownloadProgressFragment", "download pending $soFarBytes $totalBytes")
                    }

                    // After a cancel, progress events that still arrive are ignored so the bar
                    // stays at the reset value.
                    override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                        CenterLog.logDebug("DownloadProgressFragment", "download progress ${soFarBytes * 100L / totalBytes} soFarBytes:$soFarBytes totalBytes:$totalBytes")
                        if (isCancelled) {
                            return
                        }
                        downloadModel.downloadBytes = soFarBytes
                        updateProgress()
                    }
                }).start()
    }

    /**
     * 所有文件下载完成
     *
     */
    private fun onAllDownloaded() {
        // isDownloading is cleared even when the view is gone, but then the success callback is
        // not called.
        CenterLog.logWarning("TAG", "all downloadSucc")
        isDownloading = false
        if (isViewDestroyed()) {
            return
        }
        if (isManualDownload) {
            requireView().findViewById<CustomFontTextView>(R.id.tv_download_process_download)
                .apply {
                    isEnabled = true
                    text = AppContextHolder.getString(R.string.btn_download)
                }
        }
        successCallback?.invoke()
    }

    /**
     * 发送HEAD请求，返回预计下载的文件大小
     *
     */
    private fun createFileLengthObservable(urlStr: String) =
        Single.create<Int> { emitter ->
            val url = URL(urlStr)
            var connection: HttpURLConnection? = null
            try {
                connection = url.openConnection() as HttpURLConnection
                connection.requestMethod = "HEAD"

                if (connection.contentLength == -1) {
                    emitter.tryOnError(Exception("request HEAD length -1"))
                } else if (connection.responseCode == 404) {
                    emitter.tryOnError(Exception("request HEAD 404"))
                } else {
                    emitter.onSuccess(connection.contentLength)
                }
            } catch (e: IOException) {
                emitter.onError(e)
            } finally {
                connection?.disconnect()
            }
        }

    /**
     * 初始化预计下载的文件大小
     *
     */
    private fun initDownloadSize(isNeedClick: Boolean) {
        // totalSize and the request counter start from zero on every call, so a retry does not add
        // sizes twice. Example: two files of 1200 and 800 bytes give totalSize 2000 after the
        // second success.
        totalSize = 0
        var requestCount = 0
        val downloadList =
            downloadModels.filter { !it.checkLocalFileExist }
        val downloadSize = downloadList.size
        downloadList.forEach {
            val sub = createFileLengthObservable(it.url)
                .retry(1L)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribeWith(object : ErrorToastObserver<Int>() {
                    // Results are observed on the main thread, so totalSize and requestCount are
                    // only changed there. If any request fails, requestCount never reaches
                    // downloadSize and nothing starts until retry.
                    override fun onSuccess(fileLength: Int) {
                        super.onSuccess(fileLength)
                        totalSize += fileLength
                        CenterLog.logWarning("DownloadProgressFragment", "getFileLength:$fileLength \n ${it.url}")

                        requestCount++
                        if (requestCount == downloadSize) {
                            if (isManualDownload) {
                                // 设置总下载大小
                                this@DownloadProgressFragment.view?.findViewById<TextView>(R.id.tv_download_process_loading)?.let { view ->
                                    view.text = "0KB / ${ByteSizeFormatter.formatSize(totalSize)}"
                                }
                                this@DownloadProgressFragment.view?.findViewById<CustomFontTextView>(R.id.tv_download_process_download)
                                    ?.let { view ->
                                        view.isEnabled = true
                                        // The label is checked before it is overwritten, so a
                                        // click after a failed download reports click_retry and a
                                        // first click reports click_download with the checkbox
                                        // state.
                                        view.setDebouncedClickListener {
                                            // 开始下载
                                            if (view.text.toString() == AppContextHolder.getString(R.string.cc_retry)) {
                                                doUmsAction("click_retry")
                                            } else {
                                                val checkBox =
                                                    this@DownloadProgressFragment.view?.findViewById<AppCompatCheckBox>(R.id.cb_ask_me)
                                                doUmsAction(
                                                    "click_download",
                                                    UmsParam("not_ask", if (checkBox?.isChecked == true) "1" else "0")
                                                )
                                            }
                                            view.text = AppContextHolder.getString(R.string.btn_downloading)
                                            view.isEnabled = false
                                            downloadMissingFiles()
                                        }
                                        // isNeedClick is true only when this call comes from the
                                        // retry button after a size failure, so the user does not
                                        // need to press twice.
                                        if (isNeedClick) {
                                            view.performClick()
                                        }
                                    }
                            } else {
                                // In automatic mode the controls are hidden, so the download
                                // starts as soon as all sizes are known.
                                downloadMissingFiles()
                            }
                        }
                    }

                    // Every failing request re-arms the button: its listener is replaced so that a
                    // click repeats the size lookup for all missing files and then starts the
                    // download automatically.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        this@DownloadProgressFragment.view?.findViewById<CustomFontTextView>(R.id.tv_download_process_download)
                            ?.let { view ->
                                // 设置异常状态
                                view.text = AppContextHolder.getString(R.string.cc_retry)
                                view.isEnabled = true
                                view.setDebouncedClickListener {
                                    initDownloadSize(true)
                                    doUmsAction("click_retry")
                                }
                            }
                        doUmsAction("request_failed", hashMapOf("msg" to e.message.toString()))
                        CenterLog.logInfo("DownloadProgressFragment", "download error url: ${it.url} ${e.message}")
                    }
                })
            sub.addToFragment(this@DownloadProgressFragment)
        }
    }

    /**
     * 返回事件
     */
    fun onBackClick() {
        // Only reports the event; navigation is left to the caller.
        doUmsAction("click_back")
    }

    private fun initViewWithSource() {
        // Defaults to true, so manual mode stays on until the user has finished a download with
        // the "ask me" box checked.
        isManualDownload = AccountModule.instance.getBoolean("setting.bool.manual_download", true)
        if (isManualDownload) {
            requireView().findViewById<AppCompatCheckBox>(R.id.cb_ask_me)
                .apply {
                    visibility = View.VISIBLE
                }
            // The button stays disabled until every file size has arrived in initDownloadSize.
            requireView().findViewById<CustomFontTextView>(R.id.tv_download_process_download)
                .apply {
                    text = AppContextHolder.getString(R.string.btn_download)
                    isEnabled = false
                }
            requireView().findViewById<GradientTextView>(R.id.tv_download_process_cancel).apply {
                setGradientColors(Color.parseColor("#03A26C"), Color.parseColor("#03A26C"))
                setDebouncedClickListener {
                    // totalSize is still 0 when the sizes have not been fetched, so the page just
                    // closes. Otherwise the first tap during a download stops and resets it while
                    // staying on the page; isDownloading is then false, so the next tap leaves.
                    if (totalSize != 0) {
                        doUmsAction("click_cancel")
                        isCancelled = true
                        resetDownloadState()
                        // 没有正在下载的任务时直接返回
                        if (!isDownloading) {
                            requireActivity().onBackPressed()
                        }
                        isDownloading = false
                    } else {
                        requireActivity().onBackPressed()
                    }
                }
            }
        } else {
            // 隐藏下载弹窗
            requireView().findViewById<TextView>(R.id.tv_download_process_title).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_download_process_loading).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_download_total_data_size).visibility = View.GONE
            requireView().findViewById<CustomFontTextView>(R.id.tv_download_process_download).visibility = View.GONE
            requireView().findViewById<GradientTextView>(R.id.tv_download_process_cancel).visibility = View.GONE
            requireView().findViewById<GradientTextView>(R.id.tv_download_process_cancel).visibility = View.GONE
            requireView().findViewById<AppCompatCheckBox>(R.id.cb_ask_me).visibility = View.GONE
        }
    }

    private fun updateProgress() {
        // Only files that are being downloaded count, matching how totalSize was summed in
        // initDownloadSize.
        val allBytes = downloadModels.filter { !it.checkLocalFileExist }.sumBy { it.downloadBytes }
        // 设置当前下载进度
        if (isManualDownload) {
            view?.findViewById<TextView>(R.id.tv_download_process_loading)?.let {
                val process = "${ByteSizeFormatter.formatSize(allBytes)} / ${ByteSizeFormatter.formatSize(totalSize)}"
                it.text = process
            }
        }

        // The product is computed as Long because bytes times 100 overflows Int above about 21 MB;
        // 1500 of 6000 bytes gives 25.
        val progress = (allBytes.toLong() * 100 / totalSize).toInt()
        view?.findViewById<ProgressBar>(R.id.pb_download_process)?.let {
            it.progress = progress
        }

    }

    override fun onInitArguments(savedInstanceState: Bundle?, argument: Bundle?) {
        super.onInitArguments(savedInstanceState, argument)

        // Entries with a null or empty URL are dropped here, so every later step can use url
        // without a check.
        val tempModels = argument?.getParcelableArrayList<DownloadModel>("DOWNLOAD_MODELS")
        tempModels?.let {
            val list = arrayListOf<DownloadModel>()
            for (element in it) {
                if (element.url.isNullOrEmpty()) {
                    continue
                }
                list.add(element)
            }
            downloadModels.addAll(list)
        }
        argument?.getString("ENTER_FROM")?.let {
            // Any name other than LINGO_SPEAK maps to LINGO_VIDEO.
            downloadFrom = if (it == DOWNLOAD_FROM.LINGO_SPEAK.name) {
                DOWNLOAD_FROM.LINGO_SPEAK
            } else {
                DOWNLOAD_FROM.LINGO_VIDEO
            }
        }
    }

    override fun onLazyInit() {
        super.onLazyInit()
        setPageTrack(
            "lingochamp", "data_download_page",
            UmsParam("download_source", if (downloadFrom == DOWNLOAD_FROM.LINGO_SPEAK) "lingospeak" else "lingovideo")
        )
        // Must run before the checks below, because it sets isManualDownload, which the size
        // lookup and download steps read.
        initViewWithSource()
        // 判断本地文件是否都已存在
        if (DownloadProcessUtil.verifyLocalFiles(downloadModels)) {
            CenterLog.logWarning("DownloadProgressFragment", "file all downloaded")
            // 全部文件都存在，直接完成
            requireView().findViewById<ProgressBar>(R.id.pb_download_process).progress = 100
            onAllDownloaded()
        } else {
            initDownloadSize(false)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_download_progress
    }

    override fun onDestroyView() {
        // Running downloads are paused before the view goes away; the UI part of the reset is
        // skipped once the view is destroyed.
        resetDownloadState()

        super.onDestroyView()
    }

    companion object {
        /**
         * The source and model list travel in the arguments Bundle, while the callback is set
         * straight on the instance.
         */
        fun newInstance(
            downloadFrom: DOWNLOAD_FROM,
            downloadList: ArrayList<DownloadModel>,
            sussCallback: () -> Unit
        ) = DownloadProgressFragment().apply {
            this.arguments = Bundle().apply {
                putString("ENTER_FROM", downloadFrom.name)
                putParcelableArrayList("DOWNLOAD_MODELS", downloadList)
            }
            this.setSuccessCallback(sussCallback)
        }
    }
}
