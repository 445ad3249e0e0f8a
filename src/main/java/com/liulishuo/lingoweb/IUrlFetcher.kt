// Stand-in for the LingoWeb library's URL fetcher interface (the library is not in the tree).
package com.liulishuo.lingoweb

import java.io.InputStream

interface IUrlFetcher {
    fun httpGet(url: String, map: Map<String, String>?): Response
}

class Response(val body: InputStream?, val code: Int)
