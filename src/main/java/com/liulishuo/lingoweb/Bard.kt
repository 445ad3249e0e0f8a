/*
 * Bridges JavaScript calls from a web view to native handlers and pushes events back into the
 * page. JavaScript calls invoke, which hops onto the scheduler and either runs a handler from
 * methods or registers or removes an event listener for "on."/"off." names. Replies and events
 * become call strings that are handed to javascriptEvaluator. The concurrent listener map is
 * shared between invoke, which writes it, and postEvent, which reads it. Lifecycle resume and
 * pause post the "active" and "suspend" events.
 */
package com.liulishuo.lingoweb

import android.app.Activity
import android.content.Context
import android.webkit.JavascriptInterface
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.gson.Gson
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * Each handler gets this Bard, the raw params string, and a completion that takes a result or an
 * error.
 */
open class Bard(
    val methods: Map<String, (Bard, String, (String?, Throwable?) -> Unit) -> Unit>,
    val recognizedEvents: Set<String>,
    val javascriptEvaluator: (String) -> Unit,
    val context: Context,
    val scheduler: (() -> Unit) -> Unit = ::runOnMainLooper
) : LifecycleObserver {

    companion object {

        @JvmStatic
        @JvmOverloads
        fun builder(
            activity: Activity?,
            state: BardContainerMethods.FitMode.State = BardContainerMethods.FitMode.State(),
            useUMS: Boolean = true,
            serializer: (Any?) -> String = Gson()::toJson
        ): BardBuilder {
            var builder = BardBuilder()
                .setBuiltInMethods(BardBuiltinMethods, serializer)
            if (activity != null) {
                // Container methods are added only when an activity is given; if that setup
                // returns null, the builder from the previous step is kept.
                builder = builder.setContainerMethodsWithActivity(activity, state, serializer) ?: builder
            }
            return when {
                useUMS -> builder.useUMS(serializer)
                else -> builder
            }
        }
    }

    // event name -> name of the JS function registered as its listener
    private val eventListeners = ConcurrentHashMap<String, String>()

    /**
     * A blank listener counts as absent, so "on.x" with params that lack "listener" stores "" but
     * leaves this false.
     */
    fun hasEventListener(name: String) = !eventListeners[name].isNullOrBlank()

    @JavascriptInterface
    operator fun invoke(method: String, params: String, callback: String) = scheduler {
        try {
            val m = methods[method]
            if (m == null) {
                // "on.<event>" registers an event listener, "off.<event>" removes it
                when {
                    method.startsWith("on.") -> {
                        // For example, "on.click" registers a listener for the event "click".
                        val eventName = method.substring("on.".length)
                        // Params that are not a JSON object throw here; the outer catch reports it
                        // and the callback is never called.
                        val eventListener = JSONObject(params).optString("listener")
                        eventListeners[eventName] = eventListener
                        scheduler {
                            try {
                                // Called with no arguments, this only confirms the registration.
                                callback.invoke()
                            } catch (t: Throwable) {
                                javacriptError(method, params, callback, t)
                            }
                        }
                    }
                    method.startsWith("off.") -> {
                        val eventName = method.substring("off.".length)
                        eventListeners.remove(eventName)
                        scheduler {
                            try {
                                callback.invoke()
                            } catch (t: Throwable) {
                                javacriptError(method, params, callback, t)
                            }
                        }
                    }
                    else -> unknownMethod(method, params, callback)
                }
            } else {
                // The handler may finish on any thread, so the reply is scheduled again; the
                // callback gets the serialized error first and the result second.
                m.invoke(this, params) { result, t ->
                    scheduler {
                        if (t != null) {
                            LingoWebLogger.e("error invoking $method($params, $callback)", t)
                        }
                        try {
                            callback.invoke(t?.serialize(), result)
                        } catch (t: Throwable) {
                            javacriptError(method, params, callback, t)
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            // Errors thrown before scheduling, such as bad JSON, end up here.
            javacriptError(method, params, callback, t)
        }
    }

    open fun javacriptError(method: String?, params: String, callback: String, t: Throwable) {
        LingoWebLogger.e("invalid method call $method($params, $callback)", t)
    }

    fun observingActive() = hasEventListener("active")
    fun observingClose() = hasEventListener("close")
    fun observingSuspend() = hasEventListener("suspend")

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onActive() = postEvent("active")

    fun onClose() = postEvent("close")

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onSuspend() = postEvent("suspend")

    @Suppress("MemberVisibilityCanBePrivate")
    fun postEvent(name: String, params: String = ""): Boolean {
        val listener = eventListeners[name]
        return if (listener != null) {
            scheduler {
                try {
                    // With the default empty params, this evaluates a call with no arguments,
                    // since joining one empty string gives "".
                    listener.invoke(params)
                } catch (t: Exception) {
                    javacriptError(null, params, listener, t)
                }
            }
            // True means the call was queued, not that the JavaScript ran.
            true
        } else {
            false
        }
    }

    open fun unknownMethod(method: String, params: String, callback: String) {
        LingoWebLogger.d("unknown method $method($params, $callback)")
        scheduler {
            try {
                // Unknown names still answer the caller, with a serialized error as the only
                // argument.
                callback.invoke(IllegalArgumentException("could not find method $method").serialize())
            } catch (t: Throwable) {
                javacriptError(method, params, callback, t)
            }
        }
    }

    /**
     * Arguments are joined verbatim with ", ", so they must already be JavaScript expressions; a
     * null argument becomes the text null.
     */
    fun String.invoke(vararg params: String?) =
        javascriptEvaluator.invoke("${this.jsFunction()}(${params.joinToString(", ")})")
}
