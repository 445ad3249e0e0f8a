package com.liulishuo.net.api

import logging.Logger2
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The shared interceptor ApiManager adds to clients built with ignoreModel = true (the data-event
 * and performance-event uploads, whose answers are not the usual response model). The callers
 * show nothing more of it; it logs the status of each such upload.
 */
class StatusLogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        Logger2.d("LCApiManager", "%s %s -> %d", request.method(), request.url(), response.code())
        return response
    }
}
