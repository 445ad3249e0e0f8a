/*
 * Holds the process-wide Thanos API: at first an object whose only override is initialize, which
 * replaces it with an InitedApi. initialize builds the client metadata, config store, network and
 * handler, points host at a configurable URL in debug mode, starts the new instance and publishes
 * it as both the API and the metrics listener. It then posts the cache directory and size limit to
 * the handler. The public accessors return whichever instance is current.
 */
@file:JvmName("ThanosApiKt")

package com.liulishuo.thanossdk.api

import app.build.BuildInfo

import android.content.Context
import com.liulishuo.thanossdk.AppContextHolder
import com.liulishuo.thanossdk.ConfigStore
import com.liulishuo.thanossdk.NamedKey
import com.liulishuo.thanossdk.ThanosHandler
import com.liulishuo.thanossdk.host
import com.liulishuo.thanossdk.logFileMaxSize
import com.liulishuo.thanossdk.property
import com.liulishuo.thanossdk.readValue
import com.liulishuo.thanossdk.network.ThanosNetwork
import com.liulishuo.thanossdk.utils.DeviceInfo
import com.liulishuo.thanossdk.utils.ThanosFileStore
import com.liulishuo.thanossdk.utils.ThanosSelfLog
import okhttp3.OkHttpClient
import thanos.ClientMeta
import thanos.OSType

/**
 * Null until initialize assigns the InitedApi; after that it refers to the same instance as
 * thanosApi.
 */
internal var listener: MetricsUploader? = null

//Thanos单例
internal var thanosApi: IThanosApi = object : IThanosApi {

    override fun initialize(
        context: Context,
        appId: String,
        deviceId: String,
        appSecret: String,
        userLogin: Long?,
        okHttpBuilder: OkHttpClient.Builder,
        debugEnabled: Boolean,
        logEnabled: Boolean,
        reservedFlag: Boolean,
        metricsEnabled: Boolean,
        extraFlag: Boolean,
        spareFlag: Boolean
    ) {
        // debugEnabled drives ThanosSelfLog.enabled here, while setDebugEnabled on the instance
        // drives verboseEnabled.
        ThanosSelfLog.enabled = debugEnabled
        val clientMetaBuilder = ClientMeta.Builder()
            .user_login(toUserLoginString(userLogin))
            .app_id(appId)
            .app_version(DeviceInfo.getAppVersion(context))
            .device_id(deviceId)
            .os_type(OSType.ANDROID)
            .device_model(DeviceInfo.deviceName)
            .os_version(DeviceInfo.osVersion)
            .user_logged(userLogin != null)
        //初始化Config和Network类
        val config = ConfigStore.create(context)
        val network = ThanosNetwork(appId, config, appSecret, okHttpBuilder)
        val handler = ThanosHandler(config, network)
        AppContextHolder.setContext(context.applicationContext)
        // Only in debug mode is host replaced; the default appends /thanos to
        // BuildInfo.serverBaseUrl when that is set, and otherwise a fixed dev address is used.
        if (debugEnabled) {
            ThanosSelfLog.info("ThanosApi") { "initLog($debugEnabled)" }
            //调试模式下host从配置读取，空值视为未设置
            host = property(
                NamedKey("host", BuildInfo.serverBaseUrl?.let { "$it/thanos" } ?: "https://dev.server.example"),
                { key, defaultValue ->
                    getString(key, defaultValue).takeIf { !it.isNullOrBlank() }
                },
                { key, value -> putString(key, value) }
            )
        }
        //api实例化
        val newApi = InitedApi(
            config, handler, clientMetaBuilder, network, logEnabled, reservedFlag, metricsEnabled, extraFlag, spareFlag
        )
        // start runs before the instance is published, so its login bookkeeping and config fetch
        // begin while thanosApi still refers to the uninitialised object.
        newApi.start(context, userLogin)
        thanosApi = newApi
        listener = newApi
        val cacheDirPath = ThanosFileStore.getCacheDirPath(context)
        val maxSize = config.readValue(logFileMaxSize)
        // Posted last, as a Pair of the cache directory path and the configured logFileMaxSize.
        handler.postMessage(
            1000,
            Pair(cacheDirPath, maxSize)
        )
    }
}

val noOp: Unit
    get() = Unit

/** The Thanos API: a no-op until initialize has run, then the initialised instance. */
val api: ThanosApi
    get() = thanosApi

fun thanos(): ThanosApi = thanosApi

/**
 * A null login gives an empty string; otherwise the decimal value, e.g. 12345 gives "12345".
 */
fun toUserLoginString(userLogin: Long?): String = _changeUserLogin2String(userLogin)

private fun _changeUserLogin2String(userLogin: Long?): String {
    return if (userLogin != null) {
        ThanosSelfLog.info("ThanosApi") { "user_login = $userLogin" }
        userLogin.toString()
    } else ""
}
