/*
 * Serves WebView resource requests from the app's bundled assets, picking a MIME type from the
 * file extension and allowing any origin; a request without a URL path, or an asset that fails to
 * open, gives null.
 */
package com.liulishuo.center.utils

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse

import app.build.AppContextHolder

object AssetWebResourceLoader {

    private fun getMimeType(path: String): String {
        return when {
            path.endsWith(".js") -> "application/javascript"
            path.endsWith(".css") -> "text/css"
            else -> "application/octet-stream"
        }
    }

    fun loadAsset(request: WebResourceRequest?): WebResourceResponse? {
        return try {
            // Only the last segment is used, so a URL path of /static/js/app.js opens the asset
            // app.js.
            val path = request?.url?.lastPathSegment ?: return null
            val assets = AppContextHolder.getAssets()
            WebResourceResponse(
                getMimeType(path),
                "UTF-8",
                200,
                "OK",
                mapOf("access-control-allow-origin" to "*"),
                assets.open(path)
            )
        } catch (err: Exception) {
            null
        }
    }
}
