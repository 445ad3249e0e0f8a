// Stand-in for the LingoWeb library's JS bridge (the library is not in the tree), written from its
// callers. A page calls `<LingoWeb.JS_NAME>.invoke(method, paramsJson, callbackName)`; the bridge
// runs the @WebMethod of that name with the params converted to the method's parameter type, and
// answers through evaluateJavascript: callback(error[, result...]).
package com.liulishuo.lingoweb

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Type

open class JsBridge(val jsEvaluator: JsEvaluator) {

    interface JsEvaluator {
        fun evaluateJavascript(script: String)
    }

    interface ConvertFactory {
        /** Converts [json] to [type], or returns null when it can't. */
        fun fromJson(json: String, type: Type): Any?
        fun toJson(value: Any?): String
    }

    private val convertFactories = mutableListOf<ConvertFactory>()
    private val mainHandler = Handler(Looper.getMainLooper())

    private val webMethods: Map<String, Method> by lazy {
        javaClass.methods.mapNotNull { m -> m.getAnnotation(WebMethod::class.java)?.let { it.value to m } }.toMap()
    }

    fun addConvertFactory(factory: ConvertFactory) {
        convertFactories.add(factory)
    }

    fun hasMethod(name: String) = webMethods.containsKey(name)

    /** The web methods by name, for bridges (such as Bard) that forward to this one. */
    val methodMap: Map<String, Method> get() = webMethods

    /** Runs [block] on the main thread: at once when called there, else posted. */
    fun invokeScheduler(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    /**
     * Runs the web method on the calling thread and hands (error, result) to [callback], which
     * answers whether it delivered them.
     */
    fun invokeSync(method: String, params: String?, callback: (Throwable?, Any?) -> Boolean) {
        val m = webMethods[method]
        var error: Throwable? = null
        var result: Any? = null
        if (m == null) {
            error = IllegalArgumentException("could not find method $method")
        } else {
            try {
                result = m.invoke(this, *m.genericParameterTypes.map { convert(params, it) }.toTypedArray())
            } catch (e: Throwable) {
                error = (e as? InvocationTargetException)?.targetException ?: e
                LingoWebLogger.e("error invoking $method($params)", error)
            }
        }
        if (!callback(error, result)) LingoWebLogger.w("result of $method($params) not delivered")
    }

    @JavascriptInterface
    fun invoke(method: String?, params: String?, callback: String?) {
        mainHandler.post { dispatch(method, params, callback) }
    }

    /** Runs the web method on the calling thread; a failure is answered to [callback]. */
    fun dispatch(method: String?, params: String?, callback: String?) {
        val m = method?.let { webMethods[it] }
        if (m == null) {
            LingoWebLogger.w("unknown web method $method")
            evaluateJavascript(callback, JsError("could not find method $method", 404))
            return
        }
        try {
            val args = m.genericParameterTypes.map { convert(params, it) }
            val result = m.invoke(this, *args.toTypedArray())
            // A method that returns a value answers the page with it.
            if (m.returnType != Void.TYPE) evaluateJavascript(callback, null, result)
        } catch (e: Throwable) {
            val cause = (e as? InvocationTargetException)?.targetException ?: e
            LingoWebLogger.e("error invoking $method($params)", cause)
            evaluateJavascript(callback, JsError(cause.message ?: cause.javaClass.simpleName, 500))
        }
    }

    private fun convert(params: String?, type: Type): Any? {
        val json = if (params.isNullOrBlank()) "{}" else params
        when (type) {
            String::class.java -> return json
            JSONObject::class.java -> return JSONObject(json)
            JSONArray::class.java -> return JSONArray(json)
        }
        for (f in convertFactories) {
            f.fromJson(json, type)?.let { return it }
        }
        throw IllegalArgumentException("can't convert params to $type")
    }

    private fun serialize(value: Any?): String = when (value) {
        null -> "null"
        is JSONObject, is JSONArray, is Number, is Boolean -> value.toString()
        is String -> JSONObject.quote(value)
        else -> convertFactories.firstOrNull()?.toJson(value) ?: JSONObject.quote(value.toString())
    }

    /** Calls the page function [function] with [params] (arrays are spread), if it is named. */
    fun evaluateJavascript(function: String?, vararg params: Any?): Boolean {
        if (function.isNullOrBlank()) return false
        val args = params.flatMap { if (it is Array<*>) it.toList() else listOf(it) }
        val script = "$function(${args.joinToString(", ") { serialize(it) }})"
        if (Looper.myLooper() == Looper.getMainLooper()) {
            jsEvaluator.evaluateJavascript(script)
        } else {
            mainHandler.post { jsEvaluator.evaluateJavascript(script) }
        }
        return true
    }

    class JsError(val message: String, val code: Int)
}
