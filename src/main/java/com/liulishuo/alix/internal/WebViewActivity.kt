/*
 * Shows a WebView page, wrapped in LingoWeb, for the URL passed in the "extra_url" extra. onCreate
 * builds it in a fixed order: views, then the WebView with LingoWeb and the JS bridge, then
 * settings and clients, and finally the load. One JS handler serves back handling, status bar
 * toggles and teardown. Load errors go first to the registered web callback and otherwise open a
 * retry dialog.
 */
package com.liulishuo.alix.internal

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import app.util3.NetworkChecker
import util.StatusBarHelper
import util.UserAgentProvider
import app.alix.AlixRegistry
import com.liulishuo.alix.AlixEventLogger
import com.liulishuo.alix.AlixTracker
import com.liulishuo.alix.NetworkMonitor
import com.liulishuo.alix.R
import com.liulishuo.alix.fetchConfig
import com.liulishuo.alix.internal.jsbridge.AlixJSBridge
import com.liulishuo.alix.internal.jsbridge.AlixJSHandler
import com.liulishuo.lingoweb.LingoWeb
import com.liulishuo.lingoweb.OkHttpUrlFetcher
import com.liulishuo.lingoweb.SystemWebView
import com.liulishuo.lingoweb.cache.PreFetchRequestInterceptor
import com.liulishuo.lingoweb.utils.NetworkUtil
import okhttp3.OkHttpClient

open class WebViewActivity : BaseFragmentActivity() {

  private var webView: WebView? = null
  private var webViewContainer: ViewGroup? = null
  private var progressBar: ProgressBar? = null
  private var lingoWeb: LingoWeb? = null
  private lateinit var alixJSHandler: AlixJSHandler
  /**
   * Set to true the first time load progress reaches 100 and never reset, so later navigations in
   * the same WebView keep it true.
   */
  private var pageFinished = false

  open fun setupErrorTracking() {
    // A failure is logged and then replaced by a Unit item through onErrorReturnItem, so the bare
    // subscribe never receives an error.
    NetworkMonitor.fetchConfig()
        .doOnError {
          AlixEventLogger.logEventWithPairs("WebViewActivity", "network_config", "message" to it.message)
        }
        .onErrorReturnItem(Unit).cache().subscribe()
  }

  /**
   * keep screen on
   */
  fun keepScreenOn() {
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
  }

  fun allowScreenOff() {
    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Runs before super.onCreate. fetchConfig retries a failed fetch 3 times; a failure after that
    // is logged by doOnError and the page goes on with the default config.
    setupErrorTracking()
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_web_view)

    setupStatusBar()
    // Order matters: initWebView adds the WebView to the container that initViews found, and
    // configureSettings and setupWebClients need the WebView and the LingoWeb it creates;
    // setupWebClients throws if lingoWeb is still null.
    initViews()
    initWebView()
    configureSettings()
    setupWebClients()

    loadUrl(getTargetUrl())
  }

  override fun onDestroy() {
    super.onDestroy()
    alixJSHandler.release()
  }

  override fun onBackPressed() {
    // Before the first full load, back skips the page and the JS handler: it logs the event,
    // closes the activity and clears the web callback's session.
    if (!pageFinished) {
      AlixTracker.holder.getTracker().logEvent("alix_sdk", "loading_un_finished", emptyMap())
      super.onBackPressed()
      AlixRegistry.instance.getWebCallback()?.clearSession()
      return
    }

    // After loading, back goes first to the page's JS handler, which may consume it, then to
    // WebView history, and only then closes the activity.
    if (alixJSHandler.onBackPressed()) {
      Log.d("WebViewActivity", "intercept close")
      return
    }
    if (webView != null && webView!!.canGoBack()) {
      webView!!.goBack()
      return
    }
    super.onBackPressed()
  }

  private fun initViews() {
    webViewContainer = findViewById(R.id.web_view_container)
    progressBar = findViewById(R.id.web_view_progress)
  }

  private fun setupStatusBar() {
    if (StatusBarHelper.isSupported()) {
      window.decorView.setBackgroundColor(Color.WHITE)
      StatusBarHelper.resetWindow(this)
      StatusBarHelper.setLightStatusBar(this, true)
      StatusBarHelper.setStatusBarColor(this, Color.WHITE)
      StatusBarHelper.setFitSystemWindows(this)
    }
  }

  private fun initWebView() {
    webView = WebView(this)
    webViewContainer?.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    val systemWebView = SystemWebView(webView!!)
    lingoWeb = LingoWeb(systemWebView, OkHttpUrlFetcher(OkHttpClient.Builder()))
    lingoWeb!!.setUpUserAgent(AlixRegistry.instance.envConfig.userAgent, UserAgentProvider.get(this), NetworkUtil.getNetworkType(this))

    val url = getTargetUrl()

    val entryParam = url?.let { Uri.parse(it) }?.getQueryParameter("entry")

    alixJSHandler = AlixJSHandler(this, this, entryParam)

    val jsBridge = AlixJSBridge(systemWebView, alixJSHandler)
    // The page's toggle reaches applySystemUi, where true hides the status bar, navigation bar and
    // action bar, and false shows them again.
    alixJSHandler.setStatusBarCallback(object : AlixJSHandler.StatusBarCallback {
      override fun onToggle(visible: Boolean) {
        applySystemUi(visible)
      }
    })
    lingoWeb?.attach(jsBridge)
    lifecycle.addObserver(jsBridge)
  }

  /**
   * The key matches the one Launcher.start writes; a missing extra gives null, which loadUrl
   * treats as a reason to finish.
   */
  private fun getTargetUrl(): String? = intent.getStringExtra("extra_url")

  private fun configureSettings() {
    webView?.settings?.apply {
      // The HTTP cache and AppCache are both off, so the cache is not used and requests pass
      // through the interceptors set up in setupWebClients.
      cacheMode = WebSettings.LOAD_NO_CACHE
      setAppCacheEnabled(false)
      setSupportZoom(true)
      domStorageEnabled = true
      useWideViewPort = true
      loadWithOverviewMode = true
      builtInZoomControls = false
      mediaPlaybackRequiresUserGesture = false
      // Fixing text zoom at 100 keeps page text at its own size whatever the system font scale.
      textZoom = 100
    }

    webView?.apply {
      isVerticalScrollBarEnabled = false
      isHorizontalScrollBarEnabled = false
    }

  }

  private fun setupWebClients() {
    webView?.webChromeClient = object : WebChromeClient() {
      override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        // Confirming at once and returning true means no alert dialog appears and the page's alert
        // call returns straight away.
        result.confirm()
        return true
      }

      override fun onProgressChanged(view: WebView, newProgress: Int) {
        try {
          progressBar?.progress = newProgress
          // Reaching 100 marks the page finished for onBackPressed and hides the progress bar for
          // good, since nothing shows it again.
          if (newProgress == 100) {
            pageFinished = true
            runOnUiThread { progressBar?.visibility = View.GONE }
          }
        } catch (e: Throwable) {
          Log.e("WebViewActivity", "error onProgressChanged", e)
        }
      }
    }

    val lingoWeb = this.lingoWeb!!
    val shouldInterceptRequest = PreFetchRequestInterceptor(lingoWeb)
    webView?.webViewClient = object : WebViewClient() {
      override fun onReceivedError(webView: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        // The registered callback handles the error when it returns true; with no callback, or any
        // other result, the retry dialog opens.
        if (AlixRegistry.instance.getWebCallback()?.onLoadError(webView, errorCode, description, failingUrl) != true) {
          buildRetryDialog()
        }
      }

      override fun shouldInterceptRequest(webView: WebView, webResourceRequest: WebResourceRequest): WebResourceResponse? {
        // Responses are tried in order: the registered callback, then LingoWeb's prefetch
        // interceptor, then the default, whose null lets the WebView load the request itself.
        return AlixRegistry.instance.getWebCallback()?.interceptRequest(webView, webResourceRequest)
            ?: shouldInterceptRequest.interceptRequest(webView, webResourceRequest)
            ?: super.shouldInterceptRequest(webView, webResourceRequest)
      }
    }
  }

  private fun loadUrl(url: String?) {
    Log.d("WebViewActivity", "url is $url")
    if (TextUtils.isEmpty(url)) {
      finish()
      return
    }

    lingoWeb?.loadEntranceUrl(url)
  }

  private fun hideSystemUi() {
    window.decorView.systemUiVisibility = ((View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        or View.SYSTEM_UI_FLAG_FULLSCREEN))
    supportActionBar?.hide()
  }

  private fun showSystemUi() {
    supportActionBar?.show()
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    StatusBarHelper.resetWindow(this)
    StatusBarHelper.setLightStatusBar(this, true)
  }

  private fun applySystemUi(visible: Boolean) {
    if (visible) hideSystemUi() else showSystemUi()
  }

  private fun buildRetryDialog() {
    // The positive button, labelled cancel, closes the activity; the negative, labelled retry,
    // reloads when online and otherwise opens a fresh dialog, so the user is asked again until
    // they connect or give up.
    val dialog = AlertDialog.Builder(this)
        .setTitle(getString(R.string.alix_try_again_title))
        .setPositiveButton(getString(R.string.alix_cancel)) { _, _ ->
          finish()
        }
        .setNegativeButton(getString(R.string.alix_retry)) { _, _ ->
          if (NetworkChecker.isConnected(this@WebViewActivity)) {
            webView?.reload()
          } else {
            buildRetryDialog()
          }
        }
        .create()
    // Neither back nor a tap outside dismisses it, so one of the two buttons must be chosen.
    dialog.setCancelable(false)
    dialog.setCanceledOnTouchOutside(false)
    if (!isFinishing) {
      dialog.show()
    }
  }

  companion object Launcher {
    /**
     * Always starts WebViewActivity itself, not a subclass, and stores the URL under the key
     * getTargetUrl reads.
     */
    fun start(context: Context, url: String) {
      val intent = Intent(context, WebViewActivity::class.java)
      intent.putExtra("extra_url", url)
      context.startActivity(intent)
    }

  }
}
