// Stand-in for the LingoWeb library's OkHttp fetcher (the library is not in the tree).
package com.liulishuo.lingoweb

import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request

class OkHttpUrlFetcher(builder: OkHttpClient.Builder) : IUrlFetcher {
    private val client = builder.build()

    override fun httpGet(url: String, map: Map<String, String>?): Response {
        val headers = Headers.Builder().apply { map?.forEach { (k, v) -> add(k, v) } }.build()
        val response = client.newCall(Request.Builder().url(url).headers(headers).get().build()).execute()
        return Response(response.body()?.byteStream(), response.code())
    }
}
