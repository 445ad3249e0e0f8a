/*
 * Runs log writing and uploading on a dedicated HandlerThread. Callers post integer-coded messages
 * through a fixed thread pool, which puts them on the thread's Handler, and handleMessage sends
 * each code to ThanosNative or the network. Codes 1000 and 1001 initialize the native logger and
 * write data. Codes 1002 to 1004 fetch a log file and upload it, 1005 tears down native state and
 * stops the thread, and 1006 and 1007 delete files. Upload codes recheck the config flags and the
 * listener each time they run, and when ApiCallCounter is not idle they register retryRunnable,
 * which posts 1004. The timer path queues its own next 1003 on each pass that gets through its
 * checks, so one uploadLogFileByTimer call starts a repeating heartbeat.
 */
package com.liulishuo.thanossdk

import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.liulishuo.thanossdk.api.MetricsUploader
import com.liulishuo.thanossdk.api.listener
import com.liulishuo.thanossdk.network.ThanosNetwork
import com.liulishuo.thanossdk.thanosnative.ThanosNative
import com.liulishuo.thanossdk.utils.DeviceInfo
import com.liulishuo.thanossdk.utils.ThanosSelfLog
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal class ThanosHandler(private val config: ConfigStore, private val network: ThanosNetwork) : Handler.Callback {
    private val tag = "ThanosHandler"
    private val poolSize = DeviceInfo.cpuCount
    /**
     * The thread is started at construction so its looper exists before mHandler is first built.
     */
    private val handlerThread = HandlerThread("thanos-${hashCode()}").apply { start() }
    /**
     * Built lazily on first use, normally from a pool thread inside postMessage. handleMessage
     * then runs on handlerThread.
     */
    private val mHandler: Handler by lazy { Handler(handlerThread.looper, this) }

    /**
     * Pool threads only build and send messages. The pool size comes from DeviceInfo.cpuCount.
     */
    private val mExecutorService: ExecutorService by lazy { Executors.newFixedThreadPool(poolSize) }

    /**
     * Clears the idle callback first so each deferral retries once, then queues 1004 to redo the
     * upload that was skipped while ApiCallCounter was busy.
     */
    private val retryRunnable = Runnable {
        ApiCallCounter.setOnIdleCallback(null)
        // FETCH_LOGFILE_BY_DELAYED
        postMessage(1004)
    }

    private fun createMessage(what: Int, obj: Any? = null): Message {
        val message: Message = mHandler.obtainMessage(what)
        message.obj = obj
        return message
    }

    /**
     * On API 18 and later, quitSafely lets messages that are already due run and drops delayed
     * ones such as a pending 1003. Older releases use quit, which drops everything still queued.
     */
    private fun quitThread() {
        if (Build.VERSION.SDK_INT >= 18) {
            handlerThread.quitSafely()
        } else {
            handlerThread.quit()
        }
    }

    /**
     * 立即发送一个消息，把消息加入消息队列
     */
    fun postMessage(what: Int, obj: Any? = null) {
        mExecutorService.execute {
            val message: Message = createMessage(what, obj)
            mHandler.sendMessage(message)
        }
    }

    /**
     * 延迟delaySeconds秒，把消息加入消息队列
     */
    private fun postDelayedMessage(what: Int, delaySeconds: Long) {
        mExecutorService.execute {
            val message: Message = createMessage(what)
            // The delay is given in seconds, so 5 becomes 5000 ms here.
            mHandler.sendMessageDelayed(message, delaySeconds * 1000)
        }
    }

    private fun uploadLogFileByTimerNoVerify() {
        // 根据heartbeatInterval延时发起心跳
        val delayMillisTime: Long = readValue(config, heartbeatInterval).toLong()
        ThanosSelfLog.info(tag) { "time = $delayMillisTime" }
        // FETCH_LOGFILE_BY_TIMER
        postDelayedMessage(1003, delayMillisTime)
    }

    private fun uploadLogFileProactiveNoVerify(expired: Boolean) {
        // An expired call waits 5 seconds, giving 5000 ms; otherwise 1002 is queued with no delay.
        val delaySeconds: Long = if (expired) 5L else 0L
        ThanosSelfLog.info(tag) { "delay = $delaySeconds" }
        // FETCH_LOGFILE_PROACTIVE
        postDelayedMessage(1002, delaySeconds)
    }

    /**
     * 消息的具体处理
     */
    override fun handleMessage(msg: Message?): Boolean {
        // A null msg matches no branch, and every path returns false.
        when (msg?.what) {
            // init
            1000 -> {
                // obj must be a Pair holding the log directory path and an Int size.
                val pair = msg.obj as Pair<*, *>
                // Init fails without calling native code when the path is null or does not exist;
                // otherwise success means thanosInit returned 0.
                val dir = pair.first as String?
                val ok = if (dir == null || !File(dir).exists()) {
                    false
                } else {
                    val size = pair.second as Int
                    val initCode = ThanosNative.thanosInit(dir, size,
                            readValue(config, logFileValidTimeInterval).toInt())
                    initCode == 0
                }
                ThanosSelfLog.info(tag) { "Result = $ok" }
                // The listener, if set, hears the result in both cases.
                listener?.onInitResult(ok)
            }
            // write log data
            1001 -> {
                val data: ByteArray = msg.obj as ByteArray
                ThanosNative.writeMessageData(data, data.size)
            }
            // FETCH_LOGFILE_PROACTIVE
            1002 -> {
                ThanosSelfLog.info(tag) { "FETCH_LOGFILE_PROACTIVE" }
                // The proactive upload checks only needStop and isUploadAllowed, not isEnabled or
                // needStopHeartbeat.
                if (readValue(config, needStop)) {
                    return false
                }
                val uploader: MetricsUploader? = listener
                if (uploader == null || !uploader.isUploadAllowed()) {
                    return false
                }
                // While calls are in flight, the upload is skipped and the later retry arrives as
                // 1004, not 1002.
                if (!ApiCallCounter.isIdle()) {
                    ThanosSelfLog.info(tag) { "FETCH_LOGFILE_PROACTIVE, delay upload once" }
                    ApiCallCounter.setOnIdleCallback(retryRunnable)
                    return false
                }
                // 需要删除本次不用上传的消息
                mHandler.removeMessages(1004)
                // Pending 1004 retries are dropped because this upload covers them. A pending 1003
                // timer is left in place.
                network.uploadThanosLogs(ThanosNative.fetchLogFile())
            }
            // FETCH_LOGFILE_BY_TIMER, FETCH_LOGFILE_BY_DELAYED
            1003,
            1004,
            -> {
                ThanosSelfLog.info(tag) {
                    "FETCH_LOGFILE_BY_DELAYED or FETCH_LOGFILE_BY_TIMER, msg what = ${msg.what}"
                }
                if (readValue(config, needStop)) {
                    return false
                }
                // Unlike 1002, the timer path also requires needStopHeartbeat to be false and
                // isEnabled to be true.
                if (readValue(config, needStopHeartbeat)) {
                    return false
                }
                val uploader: MetricsUploader? = listener
                if (uploader == null || !uploader.isEnabled()) {
                    return false
                }
                val allowedUploader: MetricsUploader? = listener
                if (allowedUploader == null || !allowedUploader.isUploadAllowed()) {
                    return false
                }
                if (!ApiCallCounter.isIdle()) {
                    ThanosSelfLog.info(tag) { "FETCH_LOGFILE_BY_DELAYED or FETCH_LOGFILE_BY_TIMER, delay upload once" }
                    ApiCallCounter.setOnIdleCallback(retryRunnable)
                    return false
                }
                // 需要删除本次不用上传的消息
                mHandler.removeMessages(1004)
                // Both pending codes are cleared before exactly one fresh 1003 is queued, so
                // retries and timers do not pile up into parallel heartbeats.
                mHandler.removeMessages(1003)
                // The next pass is queued before this upload runs. Any early return above queues
                // no next pass, so the cycle stops unless retryRunnable posts 1004 or
                // uploadLogFileByTimer is called again.
                uploadLogFileByTimerNoVerify()
                network.uploadThanosLogs(ThanosNative.fetchLogFile())
            }
            // stop
            1005 -> {
                ThanosNative.destroy()
                // Once the looper quits, messages posted later are not delivered.
                quitThread()
            }
            // delete one log file
            1006 -> {
                // obj must be a String naming the file to delete.
                ThanosNative.deleteLogFile(msg.obj as String)
            }
            // delete all log files
            1007 -> ThanosNative.deleteAllLogFile()
            // 2000 and 2001 only call ThanosNative's simulate methods; nothing is uploaded here.
            2000 -> ThanosNative.simulateGoodFetchLogFile()
            2001 -> ThanosNative.simulateBadFetchLogFile()
        }
        return false
    }

    fun uploadLogFileByTimer() {
        // Starts the heartbeat. It applies the needStop, needStopHeartbeat and isUploadAllowed
        // checks once, then queues the first 1003; isEnabled is checked only when that message is
        // handled.
        if (readValue(config, needStop)) {
            return
        }
        if (readValue(config, needStopHeartbeat)) {
            return
        }
        val uploader = listener
        if (uploader == null || !uploader.isUploadAllowed()) {
            return
        }
        uploadLogFileByTimerNoVerify()
    }

    fun uploadLogFileProactive(expired: Boolean) {
        // 1002 checks needStop and isUploadAllowed again when it runs, since config or the
        // listener may change during the delay.
        if (readValue(config, needStop)) {
            return
        }
        val uploader = listener
        if (uploader == null || !uploader.isUploadAllowed()) {
            return
        }
        uploadLogFileProactiveNoVerify(expired)
    }

    companion object
}
