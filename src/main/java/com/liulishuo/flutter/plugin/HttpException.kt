package com.liulishuo.flutter.plugin

import org.json.JSONObject

/**
 * Error of an HTTP request. The message comes from the server's JSON body when it has one,
 * otherwise from the HTTP status message.
 */
class HttpException(httpCode: Int, httpMessage: String, body: String) : RuntimeException() {
        var code = -1
        var errorMessage = ""
        var isFromServer = false
        var httpCode = 0


        override fun getLocalizedMessage(): String {
            return "HTTP $code $errorMessage $isFromServer"
        }

        init {
            this.httpCode = httpCode

            // A body that is not JSON, or JSON without a non-empty message, falls back to
            // httpMessage with isFromServer false; code stays -1 only when parsing fails.
            try {
                val formatted = JSONObject(body)
                // A missing or non-numeric "code" gives 0.
                code = formatted.optString("code").let { formatted.optInt("code") }
                errorMessage = formatted.optString("msg", null) ?:
                        formatted.optString("error", null) ?:
                        formatted.optString("errorMessage", null)
                if (errorMessage.isNullOrEmpty()) {
                    throw Exception()
                }
                isFromServer = true
            } catch (e: Exception) {
                errorMessage = httpMessage
                isFromServer = false
            }
        }
    }
