/*
 * Turns an OkHttp response into its body text, or an empty string if the body is missing or cannot
 * be read.
 */
package com.liulishuo.uploader.s3

import okhttp3.Response

internal object ResponseBodyToString : (Response) -> String {
    override fun invoke(response: okhttp3.Response): String = try {
        response.body()?.string() ?: ""
    } catch (e: Exception) {
        ""
    }
}
