package com.liulishuo.net.api

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sets the global headers (User-Agent, Accept-Language, x-app-id ...) on every request; the map is
 * read on each request, so later changes (e.g. a new language) apply to the next call.
 */
class HeaderInterceptor : Interceptor {
    private val headers = mutableMapOf<String, String>()

    fun addHeaders(newHeaders: Map<String, String>) {
        synchronized(headers) { headers.putAll(newHeaders) }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        val current = synchronized(headers) { headers.toMap() }
        current.forEach { (name, value) -> builder.header(name, value) }
        return chain.proceed(builder.build())
    }
}
