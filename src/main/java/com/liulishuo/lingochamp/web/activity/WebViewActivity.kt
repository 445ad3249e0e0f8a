/*
 * Hosts a single WebViewFragment in its own activity. The fragment is either created from a URL
 * passed in the intent or taken over from a fragment built elsewhere and parked in the companion
 * object. The theme is chosen from the URL's query before super.onCreate. Between onCreate and
 * onDestroy the activity listens on the default EventBus for close events. Facebook share results
 * are forwarded from onActivityResult.
 */
package com.liulishuo.lingochamp.web.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import com.liulishuo.center.share.ShareManager
import com.liulishuo.lingochamp.web.R
import com.liulishuo.lingochamp.web.fragment.WebViewFragment
import com.liulishuo.lingochamp.web.utils.LingoWebLoggerImpl
import com.liulishuo.lingochamp.web.utils.WebHostUtil
import com.liulishuo.lingoweb.LingoWebLogger
import com.liulishuo.ui.fragment.BaseActivity
import com.liulishuo.ui.utils.WebUtils
import course.model.CloseWebViewEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import logging.Logger2

class WebViewActivity : BaseActivity() {


    companion object {
        // 预加载的Fragment，由下一个打开的WebViewActivity直接显示
        private var preloadedFragment: WebViewFragment? = null

        /**
         * Parks the fragment in a process-wide field and starts the activity with no url extra, so
         * onCreate falls through to the preloaded branch. FLAG_ACTIVITY_NEW_TASK lets a
         * non-activity context start it. A second call before the activity is created replaces the
         * parked fragment.
         */
        fun attachPreloadedFragment(context: Context, preloadFragment: WebViewFragment) {
            this.preloadedFragment = preloadFragment
            val intent = Intent(context, WebViewActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * The keep default of true matches the default used when onCreate reads the extra back.
         */
        fun launch(context: Context, url: String, title: String? = null, keep: Boolean = true) {
            val intent = Intent(context, WebViewActivity::class.java)
            // The stored URL is the result of WebHostUtil.toBetaUrl, not the caller's string.
            intent.putExtra("url", WebHostUtil.toBetaUrl(url))
            intent.putExtra("title", title)
            intent.putExtra("keep", keep)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Returns true only when the URL's query has webviewFitMode equal to immersion, for example a
     * URL ending in ?webviewFitMode=immersion. The intent URL is used, or the parked fragment's
     * URL when the extra is null or empty. Any exception while reading or parsing inside the try
     * returns false.
     */
    private fun useSlideBottomTheme(): Boolean {
        val uri = try {
            val url = intent.getStringExtra("url")
            val intentParams = if (url.isNullOrEmpty()) {
                preloadedFragment?.url
            } else {
                url
            }
            Uri.parse(intentParams)
        } catch (e: Exception) {
            return false
        }
        if (uri.getQueryParameter("webviewFitMode") == "immersion") {
            return true
        }

        return false
    }

    @Subscribe
    fun closeWebView(event: CloseWebViewEvent) {
        finish()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ShareManager.getFacebookHelper()?.getCallbackManager()?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setTheme has to run before super.onCreate so the theme applies when the window and views
        // are created.
        if (useSlideBottomTheme()) {
            setTheme(R.style.LCActivitySlideBottom)
        }

        super.onCreate(savedInstanceState)
        // Registered before the WebView check, so an early return still leaves onDestroy to
        // unregister it.
        EventBus.getDefault().register(this)
        if (!WebUtils.isWebViewAvailable(this)) {
            return
        }
        LingoWebLogger.setLogger(LingoWebLoggerImpl.INSTANCE)
        // On recreation the fragment manager restores the existing fragment, so none is added
        // again.
        if (savedInstanceState == null) {
            val url = intent.getStringExtra("url")
            if (!url.isNullOrEmpty()) {
                replaceFragment(
                    WebViewFragment.newInstance(
                        url,
                        intent.getStringExtra("title"),
                        intent.getBooleanExtra("keep", true)
                    )
                )
            } else if (preloadedFragment != null) {
                // The parked fragment is shown and removed from its previous FragmentManager
                // synchronously, so it is detached before replaceFragment adds it here. The field
                // is then cleared so a later launch does not reuse it.
                preloadedFragment!!.fragmentManager
                    ?.beginTransaction()
                    ?.show(preloadedFragment!!)
                    ?.remove(preloadedFragment!!) // 先从原来的FragmentManager中移除
                    ?.commitNowAllowingStateLoss()
                replaceFragment(preloadedFragment!!, false)
                preloadedFragment = null
            } else {
                finish()
                Logger2.e("WebViewActivity", "url or preloadFragment are empty")
            }
        }
    }

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        // Enabled before views are inflated so a WebView created later can draw the whole document
        // rather than only its visible part. The call exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw()
        }
        return super.onCreateView(name, context, attrs)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
