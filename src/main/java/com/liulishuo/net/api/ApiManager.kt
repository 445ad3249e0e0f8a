/*
 * Builds Retrofit service proxies on OkHttp clients derived from one shared base client and one
 * disk cache. Callers configure an instance through chained setters for headers, interceptors and
 * logging, then ask a create method for a service. Every create overload ends in
 * createServiceWithUrl, which builds a fresh client with buildClient, picks a call adapter by
 * execution type and registers Wire and Gson converters. Logging and the interceptor list are read
 * when a client is built, so changing them affects only services created afterwards.
 */
package com.liulishuo.net.api

import api.CommonCallAdapterFactory
import com.liulishuo.net.model.NetUnAuth
import com.liulishuo.sdk.config.ApiConfig
import app.user.OkHttpConfigurator
import dispatch.ApiExecutors
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import logging.Logger2
import okhttp3.Cache
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.wire.WireConverterFactory
import app.storage.CachePaths

class ApiManager {

    /**
     * State here is shared by every ApiManager instance, so all clients hold the same logger and
     * status interceptor objects.
     */
    companion object Holder {
        private val defaultInterceptor = StatusLogInterceptor()
        /**
         * Sends each HTTP log message to Logger2 under the LCApiManager tag, padded with blank
         * lines.
         */
        private val logger = HttpLoggingInterceptor { message -> Logger2.info("LCApiManager", " \n\n%s\n ", message) }

        /**
         * Passes the request on unchanged; an IOException from further down the chain reaches the
         * caller as is.
         */
        private val chainInterceptor = object: Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                try {
                    val request = chain.request()
                    return chain.proceed(request)
                } catch (e: IOException) {
                    throw e
                }
            }
        }

        fun resolveUrl(targetUrl: String, debug: Boolean): String {
            return if (!targetUrl.startsWith("http")) "https://$targetUrl" else targetUrl
        }

        /**
         * Appends each entry of this manager's queryParams to the request URL. When the map is
         * null, the URL is unchanged. addQueryParameter adds rather than replaces, so a name
         * already in the URL ends up with two values.
         */
        private fun addQueryParams(apiManager: ApiManager, chain: Interceptor.Chain): Response {
            val newUrl = chain.request().url().newBuilder()
            apiManager.queryParams?.entries?.forEach { newUrl.addQueryParameter(it.key, it.value) }
            val url = newUrl.build()
            val request = chain.request()
                    .newBuilder()
                    .url(url)
                    .build()
            return chain.proceed(request)
        }
    }

    private var queryParams: Map<String, String>? = null
    private var loggingEnabled = false
    /**
     * A header name maps to one value, so a later put for the same name replaces the earlier
     * value.
     */
    private val headers = mutableMapOf<String, String>()
    /**
     * These are added to each client after the built-in interceptors, in insertion order.
     */
    private val interceptors = mutableListOf<Interceptor>()

    /**
     * This is a PublishSubject, so subscribers receive only the events emitted after they
     * subscribe.
     */
    val unAuthSubject = PublishSubject.create<NetUnAuth>()!!

    /**
     * Bound to this instance, so queryParams are read when each request runs, not when the client
     * is built.
     */
    private val queryParamInterceptor = Interceptor {
        chain -> addQueryParams(this, chain)
    }

    fun addGlobalHeaders(globalHeaders: Map<String, String>): ApiManager {
        headers.putAll(globalHeaders)
        return this
    }

    fun addInterceptor(interceptor: Interceptor): ApiManager {
        interceptors.add(interceptor)
        return this
    }

    /**
     * Application interceptors run in the order they are added: OkHttpConfigurator's, then logger,
     * status, query params, pass-through, headers and custom ones. The logger therefore records a
     * request before the query parameters and global headers are attached.
     */
    fun buildClient(addDefaultInterceptor: Boolean): OkHttpClient {
        val builder = createClientBuilder()
        if (loggingEnabled) {
            // The logger object is shared through the companion, so setting BODY here also changes
            // the level for clients that already hold it.
            logger.setLevel(HttpLoggingInterceptor.Level.BODY)
            builder.addInterceptor(logger)
        }
        if (addDefaultInterceptor) {
            builder.addInterceptor(defaultInterceptor)
        }
        builder.addInterceptor(queryParamInterceptor)
        builder.addInterceptor(chainInterceptor)
        // All clients write to the same 10 MiB disk cache held by HttpClientHolder.
        builder.cache(HttpClientHolder.instance.cache)

        if (headers.isNotEmpty()) {
            val headerInterceptor = HeaderInterceptor()
            headerInterceptor.addHeaders(headers)
            builder.addInterceptor(headerInterceptor)
        }
        if (interceptors.isNotEmpty()) interceptors.forEach { builder.addInterceptor(it) }

        // Each client gets its own Dispatcher, so calls run on the ApiExecutors executor.
        builder.dispatcher(Dispatcher(ApiExecutors.executorService()))
        return builder.build()
    }

    fun createClientBuilder(): OkHttpClient.Builder {
        // newBuilder keeps the shared client's 10 s connect and 30 s read timeouts and its
        // connection pool; OkHttpConfigurator's interceptors are added first.
        val builder = HttpClientHolder.instance.client.newBuilder()
        OkHttpConfigurator.addInterceptor(builder)
        return builder
    }

    fun setLoggingEnabled(enabled: Boolean): ApiManager {
        loggingEnabled = enabled
        return this
    }

    fun getBaseUrl(): String { return ApiConfig.baseUrl() }

    /**
     * [serviceClass] must be a Retrofit restful interface
     */
    fun <T> createService(serviceClass: Class<T>): T {
        // Defaults to RxJava2 adapters on the configured base URL.
        return createServiceWithType(serviceClass, ApiExecutionType.RxJava2)
    }

    /**
     * [serviceClass] must be a Retrofit restful interface
     * [executionType] api callback execution type
     */
    fun <T> createServiceWithType(serviceClass: Class<T>, executionType: Enum<*>): T {
        return createServiceWithUrl(serviceClass, getBaseUrl(), executionType)
    }

    /**
     * [serviceClass] must be a Retrofit restful interface
     * [baseUrl] current api baseUrl, "https://" is prepended when it does not start with http
     * [executionType] api callback execution type
     */
    fun <T> createServiceWithUrl(serviceClass: Class<T>, baseUrl: String, executionType: Enum<*>, ignoreModel: Boolean = false): T {
        val builder = Retrofit.Builder().baseUrl(resolveUrl(baseUrl, loggingEnabled))
        // ignoreModel is passed as addDefaultInterceptor, so the shared StatusLogInterceptor is added
        // only when it is true.
        val client = buildClient(ignoreModel)
        builder.client(client)
        // The when has no else branch, so any other enum value adds no adapter and leaves only
        // Retrofit's built-in Call support.
        when (executionType) {
            ApiExecutionType.RxJava2 -> {
                // createAsync runs calls with enqueue, so they execute on the ApiExecutors
                // dispatcher set in buildClient.
                builder.addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
            }
            ApiExecutionType.CommonType -> {
                builder.addCallAdapterFactory(CommonCallAdapterFactory.create())
            }
            ApiExecutionType.RxJava1 -> {
                builder.addCallAdapterFactory(RxJavaCallAdapterFactory.createAsync())
            }
        }
        // Wire comes first, so Retrofit tries it before Gson; types Wire does not handle fall
        // through to Gson.
        builder.addConverterFactory(WireConverterFactory.create())
        builder.addConverterFactory(GsonConverterFactory.create())
        // Retrofit Call callbacks are delivered on ApiExecutors' callback executor.
        builder.callbackExecutor(ApiExecutors.callbackExecutor())
        val retrofit = builder.build()
        return retrofit.create(serviceClass)
    }

    // The same factories under the names other callers use.
    fun <T> createService(serviceClass: Class<T>, executionType: Enum<*>): T = createServiceWithType(serviceClass, executionType)

    fun <T> createService(serviceClass: Class<T>, baseUrl: String, executionType: Enum<*>, ignoreModel: Boolean = false): T =
        createServiceWithUrl(serviceClass, baseUrl, executionType, ignoreModel)

    fun <T> createApi(serviceClass: Class<T>): T = createService(serviceClass)

    fun <T> create(serviceClass: Class<T>, executionType: Enum<*>): T = createServiceWithType(serviceClass, executionType)

    fun <T> createApi(serviceClass: Class<T>, executionType: Enum<*>): T = createServiceWithType(serviceClass, executionType)

    fun <T> createApi(serviceClass: Class<T>, baseUrl: String, executionType: Enum<*>, ignoreModel: Boolean = false): T =
        createServiceWithUrl(serviceClass, baseUrl, executionType, ignoreModel)

    /** Emits each request that stayed unauthorised (401) after the token refresh. */
    fun unAuthObservable(): Observable<NetUnAuth> = unAuthSubject

    /**
     * The Kotlin-class variants unwrap to the Java class and take the same path as createService.
     */
    fun <T : Any> createServiceKt(serviceClass: KClass<T>): T {
        return createServiceKtWithType(serviceClass, ApiExecutionType.RxJava2)
    }

    fun <T : Any> createServiceKtWithType(serviceClass: KClass<T>, executionType: Enum<*>): T {
        return createServiceKtWithUrl(serviceClass, getBaseUrl(), executionType)
    }

    fun <T : Any> createServiceKtWithUrl(serviceClass: KClass<T>, baseUrl: String, executionType: Enum<*>, ignoreModel: Boolean = false): T {
        return createServiceWithUrl(serviceClass.java, baseUrl, executionType, ignoreModel= ignoreModel)
    }

    /**
     * This shares the map used by addGlobalHeaders, so the most recent value for the header name
     * wins.
     */
    fun setAcceptLanguage(newAcceptLanguage: String) {
        this.headers.put("Accept-Language", newAcceptLanguage)
    }

    fun setUserLanguage(userLanguage: String) {
        this.headers.put("x-user-language", userLanguage)
    }

    /**
     * instance is created once, on first use of the companion, and JVM class initialisation makes
     * that creation thread-safe.
     */
    private class HttpClientHolder {

        val client: OkHttpClient = createClient()
        val cache: Cache = createCache()

        private fun createClient(): OkHttpClient {
            val builder = OkHttpClient.Builder()
            builder.connectTimeout(10, TimeUnit.SECONDS)
            builder.readTimeout(30, TimeUnit.SECONDS)
            return builder.build()
        }

        private fun createCache(): Cache {
            val cacheDir = File(CachePaths.netCachePath)
            // 10 * 1024 * 1024 = 10485760 bytes is the size cap of the response cache.
            return Cache(cacheDir, 10 * 1024 * 1024)
        }

        companion object {
            val instance = ApiManager.HttpClientHolder()
        }
    }
}
