/*
 * Performs blocking HTTP GET requests with OkHttp for the lingoweb IUrlFetcher interface. It
 * returns the body stream and status code wrapped in a lingoweb Response.
 */
package com.liulishuo.lingochamp.web.utils

import com.liulishuo.lingoweb.IUrlFetcher
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request

object OkHttpUrlFetcher2 : IUrlFetcher {

    private val clientBuilder = OkHttpClient.Builder()

    override fun httpGet(url: String, map: Map<String, String>?): com.liulishuo.lingoweb.Response {
        // Each call builds a client from the shared builder with redirects disabled, so a 3xx
        // status reaches the caller instead of being followed.
        val client = clientBuilder.followRedirects(false).build()
        val headerBuilder = Headers.Builder()
        map?.let {
            map.keys.forEach {
                // The values of a Map<String, String> are non-null, so looking up an existing key
                // succeeds here.
                headerBuilder.add(it, map[it]!!)
            }
        }
        client.newCall(
            Request.Builder()
                .url(url)
                .headers(headerBuilder.build())
                .get()
                .build()
        ).execute().run {
            // The body stream is null when the response has no body.
            return com.liulishuo.lingoweb.Response(body()?.byteStream(), this.code())
        }
    }

}
