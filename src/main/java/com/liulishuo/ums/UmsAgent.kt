package com.liulishuo.ums

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import okhttp3.Credentials
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Stand-in for the UMS analytics SDK (com.liulishuo.ums), which is not in the tree, written from
 * its callers (LCApplication.initUmsAgent, UmsTracker, UmsAgent2). Each event (page, action,
 * issue, session start/end) is sent at once, in order, on one background thread, as a JSON POST to
 * the UMS url given to init, with the product id and password as basic auth. Events tracked before
 * init are kept and sent after it.
 */
class UmsAgent private constructor() {

    private val executor = Executors.newSingleThreadExecutor()
    private val client by lazy { OkHttpClient() }
    private val gson = Gson()

    private var url: String? = null
    private var productId: String = ""
    private var password: String = ""
    private var storeName: String? = null
    private var deviceId: String = ""
    private var appVersion: String? = null
    private var environment: String? = null
    private var collectHost: String? = null
    private var debug = false

    @Volatile
    var userId: String? = null

    @Volatile
    var sessionId: String? = null
        private set

    /** Sent with every event; addParam values may change later (e.g. the language). */
    private val params = ConcurrentHashMap<String, String>()
    private val commonParams = ConcurrentHashMap<String, String>()
    private val pending = mutableListOf<Map<String, Any?>>()

    fun init(
        context: Context,
        url: String,
        productId: String,
        password: String,
        userId: String?,
        storeName: String?,
        deviceId: String,
        appVersion: String?,
        environment: String?,
        collectHost: String?
    ) {
        val queued: List<Map<String, Any?>>
        synchronized(this) {
            this.url = url
            this.productId = productId
            this.password = password
            this.userId = userId
            this.storeName = storeName
            this.deviceId = deviceId
            this.appVersion = appVersion
            this.environment = environment
            this.collectHost = collectHost
            queued = pending.toList()
            pending.clear()
        }
        queued.forEach { post(it) }
    }

    fun addParam(key: String, value: String?): UmsAgent {
        if (value == null) params.remove(key) else params[key] = value
        return this
    }

    fun addCommonParam(key: String, value: String?): UmsAgent {
        if (value == null) commonParams.remove(key) else commonParams[key] = value
        return this
    }

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    fun startSession() {
        sessionId = UUID.randomUUID().toString()
        send("session_start", null, null, emptyMap())
    }

    fun endSession() {
        send("session_end", null, null, emptyMap())
        sessionId = null
    }

    /** Forgets the user and the session (logout). */
    fun reset() {
        userId = null
        sessionId = null
    }

    fun send(type: String, name: String?, category: String?, eventParams: Map<String, String>) {
        val event = linkedMapOf<String, Any?>(
            "type" to type,
            "name" to name,
            "category" to category,
            "timestamp_ms" to System.currentTimeMillis(),
            "session_id" to sessionId,
            "user_id" to userId,
            "params" to HashMap(params).apply { putAll(eventParams) }
        )
        synchronized(this) {
            if (url == null) {
                pending.add(event)
                return
            }
        }
        post(event)
    }

    private fun post(event: Map<String, Any?>) {
        val body = linkedMapOf<String, Any?>(
            "product_id" to productId,
            "device_id" to deviceId,
            "app_version" to appVersion,
            "store" to storeName,
            "env" to environment,
            "common" to HashMap(commonParams),
            "events" to listOf(event)
        )
        val target = url ?: return
        executor.execute {
            try {
                val json = gson.toJson(body)
                if (debug) Log.d("UmsAgent", json)
                val request = Request.Builder().url(target)
                    .header("Authorization", Credentials.basic(productId, password))
                    .post(RequestBody.create(MediaType.parse("application/json"), json))
                    .build()
                client.newCall(request).execute().close()
            } catch (e: Exception) {
                // An event that cannot be sent is dropped; analytics never break the app.
                if (debug) Log.w("UmsAgent", "send failed: $e")
            }
        }
    }

    companion object {
        private val agent by lazy { UmsAgent() }

        @JvmStatic
        fun getInstance(): UmsAgent = agent
    }
}
