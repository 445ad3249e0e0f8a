// Stand-in for the LingoWeb library's page error (the library is not in the tree), written from its
// caller Throwable.serialize(): the page receives it as {"message": ..., "code": ...}.
package com.liulishuo.lingoweb

import org.json.JSONObject

open class WebError(message: String?, val code: Int) : Exception(message) {
    fun toJSON(): JSONObject = JSONObject().put("message", message).put("code", code)
}
