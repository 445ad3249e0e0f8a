/*
 * Connects a web page bridge to Android by backing its container, tracking, WeChat and auth-guard
 * method sets with an activity, the UMS agent, a WeChat API or a host check, and by applying
 * display settings taken from URL parameters. Code that touches the UI first checks whether it is
 * on the main looper's thread, and either runs at once or posts to the shared main-thread handler.
 * The wrapped bridge methods report either a result with a null error or a null result with a
 * Throwable. Stream helpers splice extra bytes after a fixed leading prefix of an HTML response,
 * for example to put a CSS variable on the html tag.
 */
@file:JvmName("BardKt")

package com.liulishuo.lingoweb

import android.app.Activity
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.liulishuo.lingoweb.utils.ForwardingSystemWebViewClient
import com.liulishuo.ums.UmsAgent2
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.io.SequenceInputStream
import java.util.Vector
import java.util.concurrent.ConcurrentHashMap
import screen.NavigationBar
import screen.ScreenDensity
import screen.StatusBar
import okhttp3.HttpUrl
import org.json.JSONObject

/**
 * Bound to the main looper, so every posting branch below moves work from background threads onto
 * the UI thread.
 */
internal val mainThreadHandler = Handler(Looper.getMainLooper())

/**
 * Builds a JS expression that yields the named value if it is a function and the fallback
 * otherwise. For example, "cb".jsFunction() gives (typeof cb === 'function' ? cb :
 * function(){console.log('cb is not a function');}), so calling the result does not fail when cb
 * is not a function.
 */
internal fun String.jsFunction(or: String = "function(){console.log('$this is not a function');}") = "(typeof $this === 'function' ? $this : $or)"

/**
 * Throwables other than WebError become JSON with code -1. JSONObject.quote escapes the message,
 * and a null message becomes the text "null".
 */
internal fun Throwable.serialize(): String {
    return if (this is WebError) {
        toJSON().toString()
    } else {
        "{\"message\":${JSONObject.quote(message.toString())}, \"code\": -1}"
    }
}

/**
 * Default list for guardAuthData; each entry accepts itself and any of its subdomains through
 * equalsOrIsSubdomainOf.
 */
val llsappAuthDataDomainWhiteList = listOf(
    "appdomain.example", "maindomain.example", "opsdomain.example", "203.0.113.10", "203.0.113.11",
    "stagingdomain.example", "talk.maindomain.example", "talk.stagingdomain.example", "talk.sitedomain.example", "sitedomain.example",
    "core.sitedomain.example", "apidomain.example", "topicdomain.example"
)

/**
 * Matches whole labels, case-sensitively: "a.b.com" against "b.com" is true, "b.com" against
 * "b.com" is true, and "xb.com" against "b.com" is false because the character before the suffix
 * is 'x'.
 */
internal fun String.equalsOrIsSubdomainOf(another: String): Boolean {
    if (!this.endsWith(another)) {
        return false
    }

    if (length == another.length) {
        return true
    }

    // only a whole label may precede the matched suffix
    return this[length - another.length - 1] == '.'
}

internal val <A, B> (Bard.(A, (B?, Throwable?) -> Unit) -> Unit).bard: BardFunOps<A, B>
    get() = BardFunOps(this)

/**
 * Changes to the status bar style and the fit mode are written into state only after they have
 * been applied to the activity.
 */
fun BardContainerMethods.Companion.withActivity(activity: Activity, state: BardContainerMethods.FitMode.State): BardContainerMethods {
    return object : BardContainerMethods {
        override fun changeStatusBarStyle(bard: Bard, payload: BardContainerMethods.StatusBarStyle, callback: (Boolean?, Throwable?) -> Unit) {
            fun handle() {
                try {
                    val result = payload.applyTo(activity)
                    if (result) {
                        // Stored only when applyTo reports success, so state holds the last style
                        // that actually took effect.
                        state.statusBarStyle = payload
                    }
                    callback.invoke(result, null)
                } catch (e: Throwable) {
                    callback.invoke(null, e)
                }
            }

            // On the main thread the change and the callback run synchronously; from any other
            // thread both run later on the main thread.
            if (Looper.getMainLooper().thread == Thread.currentThread()) {
                handle()
            } else {
                mainThreadHandler.post {
                    handle()
                }
            }
        }

        override fun changeWebviewFitMode(bard: Bard, payload: BardContainerMethods.FitMode, callback: (Unit?, Throwable?) -> Unit) {
            fun handle() {
                try {
                    with(state) { payload.applyTo(activity) }
                    // A null result leaves the navigation bar alone; otherwise it is applied first
                    // and then recorded, so state matches the screen.
                    val set = state.navigationBarStatusForFitMode(payload)
                    if (set != null) {
                        set.applyTo(activity)
                        state.navigationBarStatus = set
                    }
                    callback.invoke(Unit, null)
                } catch (e: Throwable) {
                    callback.invoke(null, e)
                }
            }

            if (Looper.getMainLooper().thread == Thread.currentThread()) {
                handle()
            } else {
                mainThreadHandler.post {
                    handle()
                }
            }
        }
    }
}

fun BardTrackingMethods.Companion.withUMS(): BardTrackingMethods {
    return object : BardTrackingMethods {
        /**
         * Page-level parameters shared across calls. doPage adds to them, and every later action
         * sends them along with its own parameters.
         */
        val pageParams = ConcurrentHashMap<String, String>()

        override fun doAction(bard: Bard, payload: JSONObject, callback: (Boolean?, Throwable?) -> Unit) {
            try {
                var agent: String? = null
                val params = mutableMapOf<String, String>()
                // Every key except "action" becomes a parameter, with its value read as a string.
                for (key in payload.keys()) {
                    if (key == "action") {
                        agent = payload.optString(key)
                    } else {
                        payload.optString(key)?.also { value ->
                            params[key] = value
                        }
                    }
                }
                // In pageParams + params the action's own entry wins when a key appears in both. A
                // payload without "action" passes a null agent.
                UmsAgent2.action(agent, pageParams + params)
                callback(true, null)
            } catch (e: Throwable) {
                callback(null, e)
            }
        }

        override fun doPage(bard: Bard, payload: JSONObject, callback: (Boolean?, Throwable?) -> Unit) {
            try {
                var pageName: String? = null
                var pageCategory: String? = null
                val params = mutableMapOf<String, String>()
                for (key in payload.keys()) {
                    if (key == "pageName") {
                        pageName = payload.optString(key)
                    } else if (key == "category") {
                        pageCategory = payload.optString(key)
                    } else {
                        payload.optString(key)?.also { value ->
                            params[key] = value
                        }
                    }
                }
                pageName?.also { value ->
                    pageParams["page_name"] = value
                }
                pageCategory?.also { value ->
                    pageParams["category"] = value
                }
                // Extra page keys stay in pageParams for later actions, and nothing here clears
                // them. page_name and category are stored under those keys, but UmsAgent2.page
                // receives only the extra parameters.
                pageParams.putAll(params)
                UmsAgent2.page(pageName, pageCategory, params)
                callback(true, null)
            } catch (e: Throwable) {
                callback(null, e)
            }
        }
    }
}

fun BardWechatMethods.Companion.withWechatApi(api: IWXAPI): BardWechatMethods {
    return object : BardWechatMethods {
        override fun isWechatInstalled(bard: Bard, payload: String, callback: (Boolean?, Throwable?) -> Unit) {
            try {
                callback(api.isWXAppInstalled, null)
            } catch (e: Throwable) {
                callback(null, e)
            }
        }

        override fun openWechat(bard: Bard, payload: String, callback: (Boolean?, Throwable?) -> Unit) {
            try {
                callback(api.openWXApp(), null)
            } catch (e: Throwable) {
                callback(null, e)
            }
        }

        override fun openWxMiniProgram(bard: Bard, payload: JSONObject, callback: (Boolean?, Throwable?) -> Unit) {
            try {
                val req = WXLaunchMiniProgram.Req()
                req.userName = payload.optString("userName")
                req.path = payload.optString("path") ?: req.path
                // When "type" is absent, the request keeps its own default mini program type.
                req.miniprogramType = payload.optInt("type", req.miniprogramType)

                // A failed checkArgs is thrown so that it reaches the callback as an error that
                // carries the payload.
                if (!req.checkArgs()) {
                    throw IllegalArgumentException("openWxMiniProgram $payload")
                }

                callback(api.sendReq(req), null)
            } catch (e: Throwable) {
                callback(null, e)
            }
        }
    }
}

@JvmOverloads
fun BardMethods.guardAuthData(whiteList: List<String> = llsappAuthDataDomainWhiteList, host: () -> String): SafeGuardedBardMethods {
    return object : SafeGuardedBardMethods(this@guardAuthData) {
        override fun safeToRetrieveAuthData(bard: Bard, notUsed: Unit, callback: (Unit?, Throwable?) -> Unit) {
            val host = host()
            if (whiteList.any { host.equalsOrIsSubdomainOf(it) }) {
                callback(Unit, null)
            } else {
                callback(null, SecurityException("auth data not available"))
            }
        }
    }
}

fun BardMethods.guardAuthData(
    whiteList: List<String>,
    webView: WebView
): SafeGuardedBardMethods = guardAuthData(whiteList) {
    // A missing or unparsable URL gives "", which matches no non-empty list entry.
    webView.url?.let { HttpUrl.parse(it) }?.host() ?: ""
}

inline fun <T> T.ignore() {}

/**
 * Adds statusBarHeight in dp, using the larger of the status bar and navigation bar heights. Off
 * the main thread the builder is returned without the parameter.
 */
fun addStatusBarHeight(activity: Activity, url: HttpUrl, builder: HttpUrl.Builder): HttpUrl.Builder {
    if (Looper.getMainLooper().thread == Thread.currentThread()) {
        val height = Math.max(
            StatusBar.getStatusBarHeight(activity),
            NavigationBar.getNavigationBarHeight(activity)
        )
        val dp = ScreenDensity.convertPxToDp(activity, height)
        return builder.addQueryParameter("statusBarHeight", dp.toString())
    } else {
        return builder
    }
}

fun setWebviewFitMode(activity: Activity, value: String, url: HttpUrl, builder: HttpUrl.Builder): HttpUrl.Builder {
    // valueOf throws IllegalArgumentException for an unknown name, to the caller, before anything
    // is posted. The URL builder is never changed.
    val fitMode = BardContainerMethods.FitMode.valueOf(value)
    if (Looper.getMainLooper().thread == Thread.currentThread()) {
        // NoState as the receiver means the mode is applied without being recorded anywhere.
        with(BardContainerMethods.FitMode.State.NoState) { fitMode.applyTo(activity) }
    } else {
        mainThreadHandler.post {
            with(BardContainerMethods.FitMode.State.NoState) { fitMode.applyTo(activity) }
        }
    }
    return builder
}

fun setWebviewStatusBarStyle(activity: Activity, value: String, url: HttpUrl, builder: HttpUrl.Builder): HttpUrl.Builder {
    // Unlike the fit mode, valueOf runs inside the posted block when called off the main thread,
    // so an unknown name throws on the main thread rather than to the caller.
    if (Looper.getMainLooper().thread == Thread.currentThread()) {
        BardContainerMethods.StatusBarStyle.valueOf(value).applyTo(activity)
    } else {
        mainThreadHandler.post {
            BardContainerMethods.StatusBarStyle.valueOf(value).applyTo(activity)
        }
    }
    return builder
}

fun setWebviewBackgroundColor(webView: View, value: String, url: HttpUrl, builder: HttpUrl.Builder): HttpUrl.Builder {
    // The value is hex RGB without '#', and the OR forces full opacity, so "336699" becomes
    // 0xFF336699. Bad hex throws NumberFormatException to the caller, before anything is posted.
    val color = 0xFF000000.toInt() or Integer.parseInt(value, 16)
    if (Looper.getMainLooper().thread == Thread.currentThread()) {
        webView.setBackgroundColor(color)
    } else {
        mainThreadHandler.post {
            webView.setBackgroundColor(color)
        }
    }
    return builder
}

fun runOnMainLooper(block: () -> Unit) {
    if (Looper.getMainLooper().thread == Thread.currentThread()) {
        block()
    } else {
        mainThreadHandler.post { block() }
    }
}

/**
 * Lifts an HttpUrl transform to strings. Input that does not parse, or a transform that returns
 * null, gives back the original string.
 */
fun ((HttpUrl) -> HttpUrl?).toStringTransformation(): (String) -> String = fun (url: String): String {
    return HttpUrl.parse(url)?.let(this@toStringTransformation)?.toString() ?: url
}

/**
 * Each override calls the wrapped client first and then reports the event. Errors come from the
 * overload with an int error code.
 */
fun WebViewClient.observePageLoadingEvents(block: (PageLoadingEvent) -> Unit): WebViewClient {
    return object : ForwardingSystemWebViewClient(this@observePageLoadingEvents) {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            block(PageLoadingEvent.Start(url))
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            block(PageLoadingEvent.Success(url))
        }

        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            block(PageLoadingEvent.Failure(failingUrl, errorCode))
        }
    }
}

// Inserts [stream] right after the leading [after] bytes; other content passes through unchanged.
fun InputStream.insert(after: String, stream: InputStream): InputStream {
    val bytes = after.toByteArray()
    val readBuffer = ByteArray(bytes.size)
    var actualSize = read(readBuffer)
    // A single read may return fewer bytes, so reading repeats until the buffer is full or the
    // stream ends. A first read of -1 skips the loop.
    while (actualSize in 0 until bytes.size) {
        val n = read(readBuffer, actualSize, bytes.size - actualSize)
        if (n < 0) break
        actualSize += n
    }
    // The stream ended before the full prefix arrived. Only the bytes that were read are returned,
    // and the original is closed because it holds nothing more.
    if (actualSize < bytes.size) {
        close()
        return ByteArrayInputStream(readBuffer, 0, Math.max(actualSize, 0))
    }
    // If the prefix does not match, the buffered bytes are replayed ahead of the rest of the
    // stream and nothing is inserted.
    if (!readBuffer.contentEquals(bytes)) {
        return SequenceInputStream(ByteArrayInputStream(readBuffer), this)
    }

    // On a match the output is prefix, inserted stream, remainder. An empty after reads zero
    // bytes, matches, and inserts at the very start.
    return SequenceInputStream(Vector(
        arrayOf(
            ByteArrayInputStream(readBuffer),
            stream,
            this
        ).toList()
    ).elements())
}

fun InputStream.insertStatusBarHeight(px: Int): InputStream {
    // Only a response that starts exactly with "<!DOCTYPE html><html" gets the attribute, for
    // example px 24 gives <html style="--status-bar-height: 24px"...; any other start, such as a
    // lowercase doctype, passes through unchanged.
    return insert("<!DOCTYPE html><html", """ style="--status-bar-height: ${px}px"""".toByteArray().let(::ByteArrayInputStream))
}

/**
 * Throws JSONException when the text is not a JSON object.
 */
fun String.toJson(): JSONObject = JSONObject(this)
