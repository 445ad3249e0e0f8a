/*
 * Collects named bridge methods and their settings, then builds a Bard from them. Each method
 * takes the Bard, a raw string argument and a callback that gets a string result or an error. The
 * typed setters adapt typed methods to this shape: a compose step converts the incoming string and
 * an andThen step runs the serializer on the result. Calls can be chained because every setter
 * returns the builder.
 */
package com.liulishuo.lingoweb

import android.app.Activity
import android.content.Context
import com.google.gson.Gson
import com.liulishuo.lingoweb.utils.andThen
import com.tencent.mm.opensdk.openapi.IWXAPI

class BardBuilder {
    /**
     * Keyed by method name, so registering a name a second time replaces the earlier binding; a
     * later setter call wins over an earlier one.
     */
    val methods: MutableMap<String, (Bard, String, (String?, Throwable?) -> Unit) -> Unit> = mutableMapOf()
    /**
     * Passed unchanged to Bard at build time; withRecognizedEvents replaces the whole set rather
     * than adding to it.
     */
    var recognizedEvents: Set<String> = setOf("active", "suspend", "close")
    /**
     * Receives a block and decides where it runs; the default hands it to runOnMainLooper.
     */
    var scheduler: (() -> Unit) -> Unit = ::runOnMainLooper

    /**
     * Binds a method working on raw string parameters and results to the given name.
     */
    fun defun(name: String, method: (Bard, String, (String?, Throwable?) -> Unit) -> Unit) =
            apply { methods[name] = method }

    @JvmOverloads
    fun setBuiltInMethods(methods: BardBuiltinMethods, serializer: (Any?) -> String = Gson()::toJson) = apply {
        // The method's own name becomes the bridge name. The JSON argument, for example
        // {"url":"..."}, is reduced to its url field before the call.
        methods::openWithBrowser.let {
            defun(it.name, BardFunOps(it)
                    .compose((String::toJson).andThen { json -> json.getString("url") })
                    .andThen(serializer))
        }
        methods::canIUse.let {
            defun(it.name, BardFunOps(it)
                    .compose((String::toJson).andThen { json -> json.getString("methodName") })
                    .andThen(serializer))
        }
    }

    @JvmOverloads
    fun setContainerMethods(methods: BardContainerMethods, serializer: (Any?) -> String = Gson()::toJson) = apply {
        // The style string is mapped with valueOf, so it must match an enum constant's name
        // exactly; any other text makes valueOf throw.
        methods::changeStatusBarStyle.let {
            defun(it.name, BardFunOps(it).compose(
                    (String::toJson)
                            .andThen { json -> json.getString("style") }
                            .andThen { style -> BardContainerMethods.StatusBarStyle.valueOf(style) }
            ).andThen(serializer))
        }

        methods::changeWebviewFitMode.let {
            defun(it.name, BardFunOps(it).compose(
                    (String::toJson)
                            .andThen { json -> json.getString("mode") }
                            .andThen { mode -> BardContainerMethods.FitMode.valueOf(mode) }
            ).andThen(serializer))
        }
    }

    /**
     * 使用[Activity]生成[BardContainerMethods]并设置容器方法
     * @see setContainerMethods
     */
    @JvmOverloads
    fun setContainerMethodsWithActivity(
            activity: Activity,
            state: BardContainerMethods.FitMode.State = BardContainerMethods.FitMode.State(),
            serializer: (Any?) -> String = Gson()::toJson
    ) = setContainerMethods(BardContainerMethods.withActivity(activity, state), serializer)

    /**
     * Schedules through the legacy bridge and forwards every method it knows.
     */
    @JvmOverloads
    fun setLegacyBridge(jsBridge: JsBridge, serializer: (Any?) -> String = Gson()::toJson) = apply {
        // Replaces any scheduler set earlier, and a later withScheduler call replaces this one.
        withScheduler { jsBridge.invokeScheduler { it() } }
        // Only names already in methodMap when this runs are forwarded; each call passes the raw
        // argument string through to invokeSync.
        jsBridge.methodMap.keys.forEach {
            defun(it) { _, args, cb ->
                jsBridge.invokeSync(it, args) { error, value ->
                    try {
                        // A null value skips the serializer and reaches the callback as null,
                        // together with any error.
                        val result = value?.let(serializer)
                        cb(result, error)
                        // Returns true once the callback has run, or false if the serializer or
                        // the callback threw.
                        true
                    } catch (e: Throwable) {
                        false
                    }
                }
            }
        }
    }

    /**
     * 添加针对 web app 的方法。
     * 譬如 closeWebview/getAuthData。
     */
    @JvmOverloads
    fun setMethods(methods: BardMethods, serializer: (Any?) -> String = Gson()::toJson) = apply {
        methods::closeWebview.let {
            defun(it.name, BardFunOps(it).compose(String::ignore).andThen(serializer))
        }
        methods::getAuthData.let {
            defun(it.name, BardFunOps(it).compose(String::ignore).andThen(serializer))
        }
    }

    @JvmOverloads
    fun setTrackingMethods(methods: BardTrackingMethods, serializer: (Any?) -> String = Gson()::toJson) = apply {
        // Both tracking methods get the argument converted by String::toJson with no field
        // extracted.
        listOf(methods::doPage, methods::doAction).forEach {
            defun(it.name, BardFunOps(it).compose(String::toJson).andThen(serializer))
        }
    }

    @JvmOverloads
    fun setWechatMethods(methods: BardWechatMethods, serializer: (Any?) -> String = Gson()::toJson) = apply {
        // No compose step here, so these methods receive the raw argument string as is.
        listOf(methods::isWechatInstalled, methods::openWechat).forEach {
            defun(it.name, BardFunOps(it).andThen(serializer))
        }
        methods::openWxMiniProgram.let {
            defun(it.name, BardFunOps(it).compose(String::toJson).andThen(serializer))
        }
    }

    @JvmOverloads
    fun useUMS(serializer: (Any?) -> String = Gson()::toJson) =
            setTrackingMethods(BardTrackingMethods.withUMS(), serializer)

    @JvmOverloads
    fun useWechat(api: IWXAPI, serializer: (Any?) -> String = Gson()::toJson) =
            setWechatMethods(BardWechatMethods.withWechatApi(api), serializer)

    /**
     * Generic form of the typed setters: input converts the raw string to A and output turns the B
     * result, which may be null, back into a string.
     */
    fun <A, B> defun(
            name: String,
            method: (Bard, A, (B?, Throwable?) -> Unit) -> Unit,
            input: (String) -> A,
            output: (B?) -> String
    ): BardBuilder = defun(name, BardFunOps(method).compose(input).andThen(output))

    fun withRecognizedEvents(events: Set<String>) = apply { recognizedEvents = events }

    fun withScheduler(scheduler: (() -> Unit) -> Unit) = apply { this.scheduler = scheduler }

    /**
     * Hands over the methods, events and scheduler as they stand at this call.
     */
    fun build(context: Context, javascriptEvaluator: (String) -> Unit) =
            Bard(methods, recognizedEvents, javascriptEvaluator, context, scheduler)

    @JvmOverloads
    fun build(context: Context, legacyJsBridge: JsBridge, serializer: (Any?) -> String = Gson()::toJson): Bard {
        // Must run before build so that the forwarded methods and the bridge's scheduler are in
        // place when Bard is created.
        setLegacyBridge(legacyJsBridge, serializer)
        return build(context) {
            legacyJsBridge.jsEvaluator.evaluateJavascript(it)
        }
    }
}
