/*
 * Turns the SDK's log and metrics calls into encoded Thanos envelopes and posts them to
 * ThanosHandler once initialisation has enabled it. Every envelope carries a CommonProperty built
 * from one shared builder. That builder also holds the ClientMeta, which start and setUserLogin
 * rewrite with the user's login, and within this class it is touched only under the instance lock.
 * start records the login state for the current process, fetches remote config through
 * ThanosNetwork and feeds the reply into ConfigStore. The enabled flag gates log, metrics and
 * file-report posting, and foreground changes drive the handler's timed and proactive uploads.
 */
package com.liulishuo.thanossdk.api

import android.content.Context
import android.os.Looper
import android.os.Process
import com.liulishuo.thanossdk.ConfigStore
import com.liulishuo.thanossdk.ThanosBroadcastReceiver
import com.liulishuo.thanossdk.ThanosHandler
import com.liulishuo.thanossdk.ignoreCodeLog
import com.liulishuo.thanossdk.parseThanosConfigResponse
import com.liulishuo.thanossdk.network.ThanosNetwork
import com.liulishuo.thanossdk.readValue
import com.liulishuo.thanossdk.utils.FileUtils
import com.liulishuo.thanossdk.utils.NetworkUtils
import com.liulishuo.thanossdk.utils.ProcessName
import com.liulishuo.thanossdk.utils.ThanosFileStore
import com.liulishuo.thanossdk.utils.ThanosSelfLog
import com.liulishuo.thanossdk.utils.TimeSource
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.TimeZone
import java.util.UUID
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okio.ByteString
import thanos.ClientLog
import thanos.ClientMeta
import thanos.CommonProperty
import thanos.Thanos

/**
 * logEnabled gates client logs and metricsEnabled gates network metrics; both are fixed at
 * construction, unlike the runtime enabled flag.
 */
internal class InitedApi(
    val config: ConfigStore,
    private val handler: ThanosHandler,
    private val clientMetaBuilder: ClientMeta.Builder,
    private val network: ThanosNetwork,
    private val logEnabled: Boolean,
    reservedFlag: Boolean,
    private val metricsEnabled: Boolean,
    extraFlag: Boolean,
    spareFlag: Boolean
) : IThanosApi,
    MetricsUploader {

    /**
     * Starts false, so nothing is posted until onInitResult or setEnabled turns it on; start does
     * not change it.
     */
    private var enabled: Boolean = false

    private var logListener: LogListener? = null

    /**
     * Assumed true at construction and flipped only by the application lifecycle callbacks below.
     */
    private var foreground: Boolean = true

    override fun isForeground(): Boolean {
        return foreground
    }

    /**
     * Set by updateLoginState and true only in the main process; start reads it to choose between
     * the login it was given and the id the main process cached on disk.
     */
    private var userLogged: Boolean = true

    /**
     * Reused for every envelope; its client_meta is replaced on each build and by login updates,
     * so all access goes through the instance lock.
     */
    private val commonPropertyBuilder = CommonProperty.Builder()

    override fun reportFile(file: String) {
        if (isEnabled()) {
            // The path is posted as message 1006; while disabled the request is silently dropped.
            handler.postMessage(1006, file)
        }
    }

    override fun isEnabled() = enabled

    /** Log files go up only while the API is enabled and a network is available. */
    override fun isUploadAllowed() = isEnabled() && NetworkUtils.isNetworkAvailable()

    /** The native store opened (or not): records are taken from now on only if it did. */
    override fun onInitResult(ok: Boolean) {
        setEnabled(ok)
    }

    /** An uploaded log file is deleted. */
    override fun onLogUploaded(path: String) {
        reportFile(path)
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun reportNetworkMetrics(bytes: ByteString) {
        // Either gate being false drops the bytes: the construction-time metrics switch or the
        // runtime enabled flag.
        if (!metricsEnabled) return
        if (!isEnabled()) return
        val property = buildCommonProperty()
        // The metrics bytes go in unparsed as message_bytes under the name NetworkMetrics and are
        // posted under the same code 1001 that client logs use.
        val thanos = Thanos.Builder()
            .common_property(property)
            .message_name("NetworkMetrics")
            .message_bytes(bytes)
            .build()
            .encode()
        handler.postMessage(1001, thanos)
    }

    override fun logDebug(tag: String?, message: String?, level: Int, clz: String?, func: String?) {
        // The Int argument fills the line field while the level is fixed at 3; each null string
        // becomes the literal "unknown".
        writeClientLog(
            3,
            message ?: "unknown",
            tag ?: "unknown",
            level,
            clz ?: "unknown",
            func ?: "unknown",
            null,
            null
        )
    }

    /**
     * 构建公共字段
     */
    @Synchronized
    private fun buildCommonProperty(): CommonProperty {
        // client_meta is rebuilt from clientMetaBuilder on every call, so login changes made to
        // that builder appear in later envelopes; each call also gets a fresh random UUID and a
        // microsecond creation timestamp.
        commonPropertyBuilder.client_meta(clientMetaBuilder.build())
        commonPropertyBuilder.uuid(UUID.randomUUID().toString())
        commonPropertyBuilder.platform(CommonProperty.Platform.CLIENT)
        commonPropertyBuilder.log_struct_created_timestamp_usec(TimeSource.nowUsec())
        // tm_gmtoff is the zone's raw offset in seconds, without daylight saving: for UTC+8,
        // 28800000 ms / 1000 = 28800.
        val timeZone = TimeZone.getDefault()
        return commonPropertyBuilder
            .tm_gmtoff(timeZone.rawOffset / 1000)
            .build()
    }

    override fun logInfo(tag: String?, message: String?, line: Int, clz: String?, func: String?) {
        writeClientLog(
            4,
            message ?: "unknown",
            tag ?: "unknown",
            line,
            clz ?: "unknown",
            func ?: "unknown",
            null,
            null
        )
    }

    override fun setDebugEnabled(enabled: Boolean) {
        // Only toggles verbose self-logging; whether records are written is unaffected.
        ThanosSelfLog.verboseEnabled = enabled
    }

    override fun logWarning(
        tag: String?,
        message: String?,
        line: Int,
        clz: String?,
        func: String?
    ) {
        writeClientLog(
            5,
            message ?: "unknown",
            tag ?: "unknown",
            line,
            clz ?: "unknown",
            func ?: "unknown",
            null,
            null
        )
    }

    override fun applicationInBackground() {
        setForeground(false)
        ThanosSelfLog.info("ThanosApi") { "applicationInBackground" }
        // Unlike applicationInForeground, this leaves the upload timer alone and only requests a
        // proactive upload with false.
        handler.uploadLogFileProactive(false)
    }

    override fun logError(tag: String?, message: String?, line: Int, clz: String?, func: String?) {
        writeClientLog(
            level = 2,
            message = message ?: "unknown",
            tag = tag ?: "unknown",
            line = line,
            clz = clz ?: "unknown",
            func = func ?: "unknown",
            threadId = null,
            mainThreadId = null
        )
    }

    @Synchronized
    override fun setUserLogin(context: Context, userLogin: Long?) {
        // Mutates clientMetaBuilder itself, so later buildCommonProperty calls keep the new login;
        // a null login gives an empty user_login and user_logged false.
        commonPropertyBuilder.client_meta(
            clientMetaBuilder
                .user_login(toUserLoginString(userLogin))
                .user_logged(userLogin != null)
                .build()
        )
    }

    override fun applicationInForeground() {
        setForeground(true)
        // The timed upload is restarted first, then a proactive upload is requested with true.
        handler.uploadLogFileByTimer()
        handler.uploadLogFileProactive(true)
        ThanosSelfLog.info("ThanosApi") { "applicationInForeground" }
    }

    fun setForeground(foreground: Boolean) {
        this.foreground = foreground
    }

    override fun start(context: Context, userLogin: Long?) {
        // This must run first because it sets userLogged, which decides the branch below.
        updateLoginState(context, userLogin)
        val userLogin2Request = if (userLogged) {
            userLogin
        } else {
            // Outside the main process the given login is ignored in favour of the id saved by the
            // main process; a missing file gives null, and a blank or non-numeric one throws
            // NumberFormatException, which is logged and turned into null.
            try {
                getCachedUserId(context)?.toLong()
            } catch (e: NumberFormatException) {
                ThanosSelfLog.error("ThanosApi") { e.toString() }
                null
            }
        }
        // The config fetch is asynchronous and gets the chosen login as a string, or null; the
        // client_meta update below does not wait for the reply.
        network.getConfig(userLogin2Request?.toString(), object : Callback {
            // Failures, including timeouts, are only logged here, with no retry.
            override fun onFailure(call: Call?, e: IOException?) {
                ThanosSelfLog.info("ThanosApi") { "updateUserId onFailure" }
                if (e is SocketTimeoutException) {
                    ThanosSelfLog.info("InitedApi") { "updateUserId timeout" }
                }
            }

            override fun onResponse(call: Call?, response: Response?) {
                // On success the whole body is read as a string, which also closes it, and passed
                // to parseThanosConfigResponse; on an error status only the body is closed.
                if (response != null && response.isSuccessful) {
                    ThanosSelfLog.info("ThanosApi") { "updateUserId onResponse" }
                    val body = response.body()
                    val value = body?.string()
                    parseThanosConfigResponse(config, value)
                } else {
                    response?.body()?.close()
                }
            }
        })
        // The lock is needed because buildCommonProperty may read the same builders from logging
        // threads.
        synchronized(this) {
            commonPropertyBuilder.client_meta(
                clientMetaBuilder
                    .user_login(toUserLoginString(userLogin2Request))
                    .user_logged(userLogin2Request != null)
                    .build()
            )
        }
    }

    override fun getCachedUserId(context: Context): String? {
        val infoFile = ThanosFileStore.getInfoFile(context)
        // Returns the raw file contents, which can be an empty string when saveUserIdFile could
        // not delete the file.
        return FileUtils.readFile(infoFile)
    }

    private fun updateLoginState(context: Context, userLogin: Long?) {
        //只在主进程设置用户id
        if (ProcessName.isMainProcess(context)) {
            userLogged = true
            //将user id保存在文件目录下
            saveUserIdFile(context, userLogin)
            ThanosBroadcastReceiver.registerReceiver(context)
        } else {
            //其他进程，取消注册广播
            userLogged = false
            ThanosBroadcastReceiver.unregisterReceiver(context)
        }
    }

    private fun saveUserIdFile(context: Context, userLogin: Long?) {
        val value = userLogin?.toString()
        val infoFile = ThanosFileStore.getInfoFile(context)
        // If delete fails, including when the file does not exist yet, the file is overwritten
        // with an empty string instead, which start in other processes then turns into null.
        if (value == null) {
            //删除存储的userId文件
            if (!infoFile.delete()) {
                FileUtils.writeFile(infoFile, "")
            }
        } else {
            FileUtils.writeFile(infoFile, value)
        }
    }

    /**
     * 记录客户端日志的方法
     */
    fun writeClientLog(
        level: Int,
        message: String,
        tag: String,
        line: Int,
        clz: String,
        func: String,
        threadId: Int?,
        mainThreadId: Int?
    ) {
        // The local echo happens only for calls without explicit thread ids, and every call made
        // from this class passes none.
        if (threadId == null && mainThreadId == null) {
            ThanosSelfLog.println(level, tag, message)
        }
        // There are three gates: remote config's ignoreCodeLog must be false, logEnabled must be
        // on and the API must be enabled; otherwise the record is dropped after the local echo.
        if (!config.readValue(ignoreCodeLog) && logEnabled && isEnabled()) {
            // The property is built before the listener runs, so the filter sees the same
            // client_meta and offset that would be sent.
            val property = buildCommonProperty()
            logListener?.let {
                val filter = it.filter(
                    property.client_meta.app_id,
                    property.client_meta.device_id,
                    property.client_meta.app_version,
                    property.client_meta.os_type,
                    property.client_meta.os_version,
                    property.client_meta.device_model,
                    property.client_meta.user_login,
                    level,
                    message,
                    property.tm_gmtoff,
                    line,
                    tag,
                    clz,
                    func
                )
                // A true result from the listener suppresses the record entirely.
                if (filter) {
                    return
                }
            }
            // An explicit threadId wins over the caller's kernel tid, and main-thread status
            // compares against mainThreadId when one is given; example: threadId 42 with
            // mainThreadId 42 gives tid 42 and isMainThread true.
            val tid = threadId?.toLong() ?: Process.myTid().toLong()
            val isMainThread = if (mainThreadId != null) {
                tid == mainThreadId.toLong()
            } else {
                Thread.currentThread() == Looper.getMainLooper().thread
            }
            ThanosSelfLog.info("ThanosApi") {
                "tid=$tid isMainThread=$isMainThread"
            }
            // The numeric level is mapped through ClientLog.LogLevel.fromValue, and the printed
            // timestamp is taken after the property's creation timestamp.
            val log = ClientLog.Builder()
                .log_level(ClientLog.LogLevel.fromValue(level))
                .message_body(message)
                .log_printed_timestamp_usec(TimeSource.nowUsec())
                .pid(Process.myPid().toLong())
                .tid(tid)
                .is_main_thread(isMainThread)
                .line(line)
                .tag(tag)
                .filename(clz)
                .func_name(func)
                .build()
            // The encoded ClientLog is nested as bytes inside a Thanos envelope named ClientLog
            // and posted under code 1001, like metrics.
            val thanos = Thanos.Builder()
                .common_property(property)
                .message_name("ClientLog")
                .message_bytes(ByteString.of(*log.encode()))
                .build()
                .encode()
            handler.postMessage(1001, thanos)
        }
    }
}
