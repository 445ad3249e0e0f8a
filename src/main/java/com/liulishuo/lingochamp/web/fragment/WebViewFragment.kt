/*
 * Hosts a web page in a WebView inside a fragment, either shown by WebViewActivity or preloaded
 * under another activity on the application context. Arguments are read in onInitArguments, which
 * parses display parameters from the raw url and then rewrites its query string. onCreateView and
 * onViewCreated build the binding and WebView once and reuse them, then wire up the JS bridge, the
 * page clients and the first load. The fields webViewFitMode, navigationStyle and bgColor are
 * shared state that applyNavbarStyle reads; navigation, going back and ContentUrl events re-parse
 * them. In preload mode, disposable tracking, JS lifecycle callbacks and WebView destruction are
 * skipped, and resuming while visible throws.
 */
package com.liulishuo.lingochamp.web.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.core.graphics.toColorInt
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProviders
import app.build.AppContextHolder
import app.build.BuildInfo
import app.device.ContextHelper
import app.util3.pxToDp
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.router.LCRouter
import com.liulishuo.center.utils.AssetWebResourceLoader
import com.liulishuo.engzo.language.LCLanguage
import com.liulishuo.lingochamp.web.R
import com.liulishuo.lingochamp.web.activity.WebViewActivity
import com.liulishuo.lingochamp.web.data.WebViewViewModel
import com.liulishuo.lingochamp.web.jsbridge.LingoJsBridge
import com.liulishuo.lingochamp.web.jsbridge.LingoJsHandler
import com.liulishuo.lingochamp.web.model.ConfigNavbarParamsModel
import com.liulishuo.lingochamp.web.utils.CallbackWebChromeClient
import com.liulishuo.lingochamp.web.utils.CallbackWebViewClient
import com.liulishuo.lingochamp.web.utils.OkHttpUrlFetcher2
import com.liulishuo.lingochamp.web.utils.WebHostUtil
import com.liulishuo.lingochamp.web.utils.WebViewJsEvaluator
import com.liulishuo.lingochamp.web.utils.WebViewLoadingTracker
import com.liulishuo.lingoweb.LingoWeb
import com.liulishuo.lingoweb.utils.UserAgentUtil
import com.liulishuo.ui.dialog.CommonErrorDialog
import com.liulishuo.ui.fragment.AbsBaseFragment
import com.liulishuo.ui.fragment.BaseActivity
import com.liulishuo.ui.utils.DrawUtils
import com.liulishuo.ui.utils.ScreenUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import course.model.ContentUrl
import course.model.ProductId
import course.model.WebViewLoadFinishEvent
import io.reactivex.disposables.Disposable
import logging.Logger2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import plugin.PluginRegistry
import ums.handler.UmsPageHandler
import web.view.WebViewWrapper
import binding.WebViewBinding
import com.liulishuo.thanos.webview.ThanosWebViewPool
import com.liulishuo.lingochamp.web.utils.CallbackWebViewClient.WebViewCallback
import com.liulishuo.lingochamp.web.utils.CallbackWebChromeClient.WebChromeCallback

/**
 * H5 容器 Fragment。
 */
class WebViewFragment : AbsBaseFragment() {
  /**
   * Holds the rewritten url from appendQueryParams, not the raw argument; ContentUrl events
   * replace it.
   */
  var url: String? = null
    private set
  private var title: String? = null
  /**
   * True whenever the host activity is not WebViewActivity, and also when the activity is null; it
   * is fixed in onInitArguments.
   */
  private var preload: Boolean = false
  /**
   * Kept across view recreation so onCreateView can hand back the same root instead of inflating
   * again.
   */
  var binding: WebViewBinding? = null
    private set
  var webView: WebView? = null
    private set
  private var jsHandler: LingoJsHandler? = null
  val viewModel: WebViewViewModel by lazy {
    ViewModelProviders.of(this)[WebViewViewModel::class.java]
  }

  /**
   * "immersion" hides the navbar and shows the back button while loading; any other value,
   * including empty, keeps the navbar.
   */
  private var webViewFitMode: String = ""

  /**
   * Either "light" or "dark"; applyNavbarStyle forces "dark" whenever the fit mode is not
   * immersion.
   */
  private var navigationStyle: String = "light"

  private var bgColor: Int = Color.WHITE

  var keep = true
    private set

  /**
   * Reset only in setupWebView, so for later pages pageLoadDuration measures time since the
   * WebView was created.
   */
  private var startTime: Long =  SystemClock.elapsedRealtime()

  private var pageLoadDuration: Long = 0L

  /**
   * Shared with LingoJsBridge and reported in onDestroy.
   */
  private var progressHelper = WebViewLoadingTracker()

  override fun getHostActivity(): BaseActivity = activity as BaseActivity

  /**
   * Returns null when the fragment is not added, so callers avoid casting a missing activity.
   */
  val attachedActivity: BaseActivity?
    get() = if (isAdded) getHostActivity() else null

  override fun onInitArguments(savedInstanceState: Bundle?, arguments: Bundle?) {
    super.onInitArguments(savedInstanceState, arguments)
    url = arguments?.getString("url")
    title = arguments?.getString("title")
    keep = arguments?.getBoolean("keep", true) ?: true
    preload = activity !is WebViewActivity

    // parseUrlParams must see the raw url before appendQueryParams rebuilds its query.
    val uri = Uri.parse(url)
    parseUrlParams(uri)
    appendQueryParams()
  }

  override fun addDisposable(disposable: Disposable?) {
    // Returning early means the disposable is never tracked, so a preloaded fragment never
    // disposes it.
    if (preload) {
      // 提前加载 WebView 的时候直接禁用声明周期管理即可，避免显示的时候被触发销毁。
      return
    }
    super.addDisposable(disposable)
  }

  private var filePathCallback: ValueCallback<Array<Uri>>? = null

  /**
   * 10010 matches the chooser launched in onShowFileChooser; RESULT_OK delivers the picked uri, or
   * Uri.EMPTY when there is no data, any other result delivers null, and the callback is cleared
   * so it is answered once.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (requestCode == 10010 && filePathCallback != null
    ) {
      val uri = data?.data ?: Uri.EMPTY
      filePathCallback?.onReceiveValue(if (resultCode == Activity.RESULT_OK) arrayOf(uri) else null)
      filePathCallback = null
    } else {
      super.onActivityResult(requestCode, resultCode, data)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    EventBus.getDefault().register(this)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // A second onCreateView call, for example after the view was detached, reuses the existing
    // root rather than inflating a new layout.
    binding?.let {
      return it.root
    }
    // Preloaded fragments inflate with the application context so the layout does not hold the
    // activity it was preloaded in.
    val root = (if (preload) LayoutInflater.from(AppContextHolder.getContext()) else inflater)
        .inflate(R.layout.fragment_webview, container, false)
    binding = WebViewBinding.bind(root)
    return root
  }

  private fun setupWebView(binding: WebViewBinding) {
    startTime = SystemClock.elapsedRealtime()
    // prepare and finish bracket the WebView constructor call.
    ThanosWebViewPool.prepare()
    val webView = (if (preload) WebView(AppContextHolder.getContext()) else WebView(getHostActivity())).also {
      this.webView = it
      ThanosWebViewPool.finish()
    }
    binding.webContainer.addView(webView, ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    initWebViewSettings(webView)
    Logger2.debug(TAG, "loadUrl: ${maskToken(url)}")
    // A null url loads an empty string rather than skipping the load.
    val loadUrl = url ?: ""
    webView.loadUrl(loadUrl)
    SensorsDataAutoTrackHelper.loadUrl2(webView, loadUrl)
    binding.webFrame.setBackgroundColor(Color.TRANSPARENT)
    // Pushes the web frame below the status bar.
    binding.webFrame.updateLayoutParams<ViewGroup.MarginLayoutParams> {
      topMargin = ScreenUtils.getStatusBarHeight()
    }
    // In immersion mode the navbar is hidden, so the back button stays visible until
    // onPageFinished hides it with the loading view.
    if (webViewFitMode == "immersion") {
      this.binding?.backButton?.visibility = View.VISIBLE
    }
  }

  @SuppressLint("SetJavaScriptEnabled")
  private fun initWebViewSettings(webView: WebView) {
    webView.settings.javaScriptEnabled = true
    webView.settings.userAgentString = UserAgentUtil.getAdditionalUserAgent(
        UserAgentUtil.getNetworkType(AppContextHolder.getContext()),
        BuildInfo.getProductId(), ContextHelper.getAppVersionName()
    )

    // 初始化LingoWeb
    val lingoWeb =
      LingoWeb(WebViewWrapper(webView), OkHttpUrlFetcher2)
    val umsPageHandler = UmsPageHandler()
    // jsHandler must be assigned before the bridge is built, because the bridge takes it with a
    // non-null assertion.
    jsHandler = LingoJsHandler(this, webView, umsPageHandler)
    val bridge =
      LingoJsBridge(WebViewJsEvaluator(webView), jsHandler!!, progressHelper)
    // Starts the navbar with the title argument, or an empty title when none was given.
    bridge.configNavbar(ConfigNavbarParamsModel(title ?: "", false))
    lingoWeb.attach(bridge)

    //WebView设置为debug模式
    if (BuildInfo.isDebugMode()) {
      WebView.setWebContentsDebuggingEnabled(true)
    }

    webView.settings.apply {
      // 设置WebView根据缓存模式加载内容
      cacheMode = WebSettings.LOAD_DEFAULT
      // 启用DOM Storage Api
      domStorageEnabled = true
    }

    webView.webViewClient = CallbackWebViewClient(object : WebViewCallback {
      override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        Logger2.info(TAG, "onPageStarted ${maskToken(url)}")
        progressHelper.start(url)
      }

      override fun onPageFinished(view: WebView?, url: String?) {
        progressHelper.markClientSuccess()
        // Example: setup at 1000 ms and the first finish at 1800 ms gives 800; a later page
        // finishing at 5000 ms gives 4000.
        pageLoadDuration = SystemClock.elapsedRealtime() - startTime
        Logger2.info(TAG, "onPageFinished:$pageLoadDuration ${maskToken(url)}")

        // 延迟隐藏加载视图
        webView.postDelayed({
          this@WebViewFragment.binding?.apply {
            if (loadingView.visibility != View.GONE) {
              loadingView.visibility = View.GONE
              this.backButton.visibility = View.GONE
            }
          }
        }, 500)

      }

      // Checks run in order: stripe success, stripe close, any other lingochamp scheme url; only
      // non-matching urls reach the style re-parse and load normally.
      override fun shouldOverrideUrl(webView: WebView?, uri: Uri?): Boolean {
        if (uri?.toString()?.startsWith("lingochamp://intercept-url/stripe/success") == true) {
          val productId = uri.getQueryParameter("code") ?: ""
          val purchaseKind = uri.getQueryParameter("purchase_kind") ?: ""
          PluginRegistry.getPremium().externalPurchaseSuccess(
              getHostActivity(), productId, umsPageHandler.buildCommonParams(), true, purchaseKind
          )
          return true
        } else if (uri?.toString()?.startsWith("lingochamp://intercept-url/stripe/close") == true) {
          getHostActivity().finish()
          return true
        } else if (uri?.toString()?.startsWith("lingochamp://") == true) {
          // toBooleanStrictOrNull accepts only the exact text "true", so "1" or "TRUE" do not post
          // the event.
          if (uri.getQueryParameter("update_interest")?.toBooleanStrictOrNull() == true) {
            EventBus.getDefault().post(ProductId(""))
          }
          // Opens home first and then routes the uri.
          PluginRegistry.getHome().openHome(requireContext(), null)
          LCRouter.route(uri)
          return true
        }

        // Restyles only when the fit mode changes; for example, moving from "" to "immersion"
        // hides the navbar, while a page keeping the same mode leaves the bars alone. Returning
        // false lets the WebView load the url.
        uri?.let {
          val originMode = webViewFitMode
          parseUrlParams(it)
          if (originMode != webViewFitMode) {
            binding?.apply { applyNavbarStyle(this) }
          }
        }
        return false
      }

      override fun onReceivedError(
          view: WebView?, errorCode: Int, errorMsg: String?, url: String?
      ) {
        progressHelper.markFailed()
        Logger2.error(TAG, "onReceivedError. errorCode: $errorCode, errorMsg: $errorMsg, url: ${maskToken(url)}")
        // Showing a dialog after the state is saved would throw, so the error is only logged and
        // tracked in that case.
        if (!isAdded || childFragmentManager.isStateSaved) {
          return
        }
        EventBus.getDefault().post(WebViewLoadFinishEvent())
        val bundle = Bundle().apply {
          putString("BUNDLE_TITLE", AppContextHolder.getString(R.string.network_error))
          // -2 is WebViewClient.ERROR_HOST_LOOKUP, which gets the localized network message; other
          // codes show the WebView's own message, or empty if null.
          putString(
              "BUNDLE_CONTENT",
              (if (errorCode == -2) AppContextHolder.getString(R.string.network_error_content) else errorMsg)
                  ?: ""
          )
        }
        val dialog = CommonErrorDialog.newInstance(bundle)
        // Retry reloads the page and shows the loading view again, plus the back button in
        // immersion mode.
        dialog.retryListener = {
          webView.reload()

          this@WebViewFragment.binding?.loadingView?.visibility =
            View.VISIBLE
          if (webViewFitMode == "immersion") {
            this@WebViewFragment.binding?.backButton?.visibility = View.VISIBLE
          }
        }
        dialog.closeListener = { getHostActivity().finish() }
        dialog.show(childFragmentManager, null)
      }

      // Each request is offered to the asset loader first.
      override fun interceptRequest(view: WebView?, request: WebResourceRequest?) =
          AssetWebResourceLoader.loadAsset(request)
    })

    webView.setWebChromeClient(CallbackWebChromeClient(object : WebChromeCallback {
      override fun onShowFileChooser(
        webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams
      ): Boolean {
        // Stored here and answered in onActivityResult.
        this@WebViewFragment.filePathCallback = filePathCallback
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "image/*"
        startActivityForResult(Intent.createChooser(intent, ""), 10010)
        return true
      }
    }))
  }

  /**
   * 日志中隐藏 token 参数
   */
  private fun maskToken(url: String?): String? =
    url?.replace(Regex("([?&]token=)[^&#]*"), "\$1***")

  /**
   * A missing bgColor parameter gives "#null", which fails to parse and falls back to white;
   * bgColor=ff0000 gives red. A missing navigationStyle counts as "light".
   */
  private fun parseUrlParams(uri: Uri) {
    Logger2.info("Url", "Parse url ${maskToken(uri.toString())}")
    webViewFitMode = uri.getQueryParameter("webviewFitMode") ?: ""
    navigationStyle = uri.getQueryParameter("navigationStyle") ?: "light"
    bgColor = try {
      "#${uri.getQueryParameter("bgColor")}".toColorInt()
    } catch (e: Exception) {
      Color.WHITE
    }
  }

  /**
   * 返回上一个页面时，刷新状态栏
   */
  private fun refreshAfterGoBack(webView: WebView, fragment: WebViewFragment) {
    // Re-derives the style from the page the WebView now shows and reapplies it.
    val uri = Uri.parse(webView.url)
    fragment.parseUrlParams(uri)
    binding?.also { fragment.applyNavbarStyle(it) }
  }

  fun goBackInWebView() {
    webView?.let { webView ->
      webView.goBack()
      // goBack does not finish at once, so the 200 ms delay gives webView.url time to reflect the
      // previous page before it is parsed.
      webView.postDelayed({
        refreshAfterGoBack(webView, this)
      }, 200)
    }
  }

  private fun appendQueryParams() {
    try {
      val uri = url?.replace(
          ":lang",
          LCLanguage.languageCode,
      )?.let { Uri.parse(it) }
      val queryNames = uri?.queryParameterNames ?: emptyList()
      val uriBuilder = uri?.buildUpon()?.clearQuery()
          ?.appendQueryParameter(
              "statusBarHeight",
              pxToDp(ScreenUtils.getStatusBarHeight()).toString()
          )
          ?.appendQueryParameter("study_language", UserHelper.getUser().studyLanguage)

      for (queryName in queryNames) {
        if (queryName == "token") {
          uriBuilder?.appendQueryParameter("token", UserHelper.accessToken)
        } else {
          uriBuilder?.appendQueryParameter(queryName, uri?.getQueryParameter(queryName))
        }
      }
      url = uriBuilder?.build()?.toString()
    } catch (e: Exception) {
      // ignore
    }
  }

  /**
   * Outside immersion mode this overwrites the parsed style with "dark" and a white background, so
   * "light" and custom colors only take effect in immersion.
   */
  private fun applyNavbarStyle(binding: WebViewBinding) {
    TransitionManager.beginDelayedTransition(binding.transitionRoot)
    // 更新标题栏
    if (webViewFitMode == "immersion") {
      viewModel.navBarVisible.value = false
    } else {
      viewModel.navBarVisible.value = true
      navigationStyle = "dark"
      bgColor = Color.WHITE
    }
    // 更新WebFrame颜色，为适应主题颜色，手动添加黑色背景
    val contentColor = if (navigationStyle == "light")
      Color.WHITE else DrawUtils.getColor(R.color.color_1e1e1e)
    binding.webFrame.setContentColor(contentColor)
    binding.loadingView.setBackgroundColor(bgColor)
    // A dark navigation style gets a light status bar, translucent below Android M and transparent
    // from M on.
    if (navigationStyle == "dark") {
      // 设置白色背景的时候，将状态栏改成亮色，但是需要判断状态栏是否为透明色
      getHostActivity().setLightStatusBar(
          if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) DrawUtils.getColor(com.liulishuo.ui.R.color.lc_20_transparent) else Color.TRANSPARENT
      )
    } else {
      getHostActivity().setDarkStatusBar(0)
    }
  }

  private fun bindViewModel(binding: WebViewBinding) {
    binding.lifecycleOwner = this
    binding.viewModel = viewModel
  }

  /**
   * The progress report always runs; preloaded fragments skip the login callback and keep their
   * WebView alive.
   */
  override fun onDestroy() {
    super.onDestroy()
    progressHelper.report()
    if (!preload) {
      jsHandler?.loginCallback?.callback()
      webView?.destroy()
    }
    EventBus.getDefault().unregister(this)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(contentUrl: ContentUrl) {
    // ProductId is posted on every ContentUrl event, even one with an empty url.
    EventBus.getDefault().post(ProductId(""))
    if (contentUrl.url.isNotEmpty()) {
      // Repeats the onInitArguments order: parse the raw url, rewrite it, then load and restyle.
      url = contentUrl.url
      url?.let { Uri.parse(it).also { parseUrlParams(it) } }
      appendQueryParams()
      webView?.let {
        it.loadUrl(url ?: "")
        SensorsDataAutoTrackHelper.loadUrl2(it, url ?: "")
      }
      binding?.also { applyNavbarStyle(it) }
    }
  }

  override fun onPause() {
    super.onPause()
    if (!preload) {
      // JS close callback runs only for non-preload fragments.
      jsHandler?.closeCallback?.callback()
    }
  }

  override fun getStatusBarColor(): Int? {
        return null
      }

  override fun onResume() {
    super.onResume()
    if (!preload) {
      try {
        // A null binding or any styling failure is swallowed here.
        applyNavbarStyle(binding!!)
      } catch (e: Exception) {
      }
      // Adds the fullscreen layout flag so content draws under the status bar.
      getHostActivity().window.decorView.systemUiVisibility =
          getHostActivity().window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

      jsHandler?.purchaseCallback?.callback()
    }
    // A preloaded fragment must never be shown to the user.
    if (preload && isVisible) {
      throw IllegalStateException("cannot show in preload mode")
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    bindViewModel(binding!!)
    // The WebView outlives view recreation, so it is only built the first time.
    if (webView == null) {
      setupWebView(binding!!)
    }
    if (!preload) {
      // Back goes first to a pending share callback, then to WebView history, and otherwise
      // finishes the activity.
      requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
          if (jsHandler?.shareCallback != null) {
            jsHandler?.shareCallback?.callback()
          } else if (webView?.canGoBack() == true) {
            goBackInWebView()
          } else {
            getHostActivity().finish()
          }
        }
      })
    }
  }

  companion object {
    private const val TAG = "WebViewFragment"
    /**
     * The url passes through WebHostUtil.toBetaUrl before it is stored as the argument.
     */
    fun newInstance(url: String, title: String?, keep: Boolean) =
      WebViewFragment().apply {
        arguments = Bundle().apply {
          putString("url", WebHostUtil.toBetaUrl(url))
          putString("title", title)
          putBoolean("keep", keep)
        }
      }
  }
}
