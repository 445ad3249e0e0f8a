package com.liulishuo.lingoweb

import android.app.Activity
import android.view.View
import com.liulishuo.lingoweb.BardContainerMethods.StatusBarStyle
import com.liulishuo.lingoweb.utils.partial
import okhttp3.HttpUrl

/**
 * Chain which applies decorators and side effects.
 *
 * Side effects run at it's own, decorators run after all side effects executed.
 */
class BardUrlBridge constructor(
  val decorators: List<(HttpUrl, HttpUrl.Builder) -> HttpUrl.Builder>,
  val effects: Map<String, (String, HttpUrl, HttpUrl.Builder) -> HttpUrl.Builder>
) : (HttpUrl) -> HttpUrl {

  override fun invoke(url: HttpUrl): HttpUrl {
    // With nothing registered, the same url instance is returned untouched.
    if (decorators.isEmpty() && effects.isEmpty()) return url

    var builder = url.newBuilder()

    // First evaluate side effects.
    for (queryName in url.queryParameterNames()) {
      // A throwing effect is logged and skipped; later parameters continue from the last builder
      // that succeeded.
      try {
        // An effect runs only when its parameter has a non-null value, and it always sees the
        // original url.
        val b = effects[queryName]?.let { f ->
          url.queryParameter(queryName)?.let { value ->
            f.invoke(value, url, builder)
          }
        }
        if (b != null) {
          builder = b
        }
      } catch (e: Exception) {
        LingoWebLogger.e("error evaluating url effect: $queryName on $url", e)
      }
    }

    // Then let decorators have a try.
    for (decorator in decorators) {
      // Decorators run in list order, each getting the original url and the builder left by
      // effects.
      try {
        builder = decorator(url, builder)
      } catch (e: Exception) {
        LingoWebLogger.e("error applying url decorator: $decorator for $url", e)
      }
    }

    return builder.build()
  }

  companion object {

    /**
     * Create and combine a series of decorators and effects.
     *
     * [callback] will be called only if the url carries a valid `backButtonStyle`.
     */
    @JvmStatic
    fun from(
      activity: Activity,
      webView: View,
      callback: (BackButtonStyle, StatusBarStyle?) -> Unit
    ): (HttpUrl) -> HttpUrl {
      var backButtonStyle: BackButtonStyle? = null
      var statusBarStyle: StatusBarStyle? = null
      val bridge = BardUrlBridge(
        listOf(
          ::addStatusBarHeight.partial(activity)
        ),
        mapOf(
          "webviewFitMode" to ::setWebviewFitMode.partial(activity),
          "bgColor" to ::setWebviewBackgroundColor.partial(webView),
          "statusBarStyle" to { style: String, url: HttpUrl, builder: HttpUrl.Builder ->
            statusBarStyle = try {
              // Unknown names are logged and stored as null, and only a known style reaches
              // setWebviewStatusBarStyle.
              StatusBarStyle.valueOf(style)
            } catch (e: Throwable) {
              LingoWebLogger.e("unknown statusbar style $style", e)
              null
            }
            statusBarStyle?.let { setWebviewStatusBarStyle(activity, style, url, builder) } ?: builder
          },
          "backButtonStyle" to { style: String, url: HttpUrl, builder: HttpUrl.Builder ->
            backButtonStyle = try {
              BackButtonStyle.valueOf(style)
            } catch (e: Throwable) {
              LingoWebLogger.e("unknown backbutton style $style", e)
              null
            }
            // Only records the style; the url is left unchanged.
            builder
          }
        )
      )

      return { url: HttpUrl ->
        backButtonStyle = null
        statusBarStyle = null
        val r = bridge(url)
        val bbs = backButtonStyle
        if (bbs != null) {
          // The status bar style may be null here.
          callback(bbs, statusBarStyle)
        }
        r
      }
    }
  }
}
