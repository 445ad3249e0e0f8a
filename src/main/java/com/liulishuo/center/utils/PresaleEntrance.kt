/*
 * Opens the purchase page for one entrance type, as a web page or a Flutter page, and only for
 * accounts that pass the two-C account check. show preloads a hidden web fragment into the hosting
 * BaseActivity, and showSalePage later hands that fragment over once or else opens a page
 * directly. loadEntrance and showFromAppLink open a page at once, preferring an explicit pageUrl
 * over server purchase config. Every web URL passes through buildPageUrl, which appends the user
 * login and entrance type.
 */
package com.liulishuo.center.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import app.build.AppContextHolder
import app.build.RxSchedulers
import app.logging.CenterLog
import com.liulishuo.center.R
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.model.EntranceType
import com.liulishuo.center.model.PurchaseConfigModel
import com.liulishuo.ui.fragment.BaseActivity
import com.liulishuo.ui.subscriber.ErrorToastObserver
import plugin.PluginRegistry
import toast.ToastHelper

class PresaleEntrance {

    private val context: Context
    /**
     * Holds the hidden fragment added by show until showSalePage hands it to the web plugin and
     * clears it.
     */
    private var presaleFragment: Fragment? = null
    private val pageUrl: String?
    private val entranceType: EntranceType
    /**
     * Mutable because loadEntrance turns navigation off for the study-plan entrance.
     */
    private var showNavigation: Boolean

    constructor(context: Context, entranceType: EntranceType, pageUrl: String? = null,
                showNavigation: Boolean = true) {
        this.context = context
        this.entranceType = entranceType
        this.pageUrl = pageUrl
        this.showNavigation = showNavigation
    }

    @SuppressLint("CheckResult")
    fun show() {
        // Preloading blocks other accounts silently; the toast is shown only when the user asks to
        // open the page.
        if (blockOrgUser(false)) return
        if (presaleFragment != null) return
        // The fragment needs a BaseActivity's fragment manager, and a transaction committed after
        // its state is saved throws, so preloading is skipped then.
        if (context !is BaseActivity) return
        if (context.supportFragmentManager.isStateSaved) return

        if (!pageUrl.isNullOrEmpty()) {
            addPageFragment(context, pageUrl)
            return
        }

        // The subscription is added to the activity's disposables, so it goes when they are
        // disposed.
        context.addDisposable(LCServerConfig.observePurchaseConfig(entranceType)
                .observeOn(RxSchedulers.io2BizMain())
                .subscribeWith(object : ErrorToastObserver<PurchaseConfigModel>() {
                    override fun onSuccess(config: PurchaseConfigModel) {
                        super.onSuccess(config)
                        // When the config carries an app link no fragment is preloaded, and
                        // showSalePage then opens the page from config instead.
                        if (config.applinkUri.isNotEmpty()) {
                            return
                        }
                        addPageFragment(context, config.purchaseUrl)
                    }
                }))
    }

    /**
     * 使用缓存的 presale fragment 进行呈现
     * 呈现的是缓存 presale 数据的地址页面
     */
    fun showSalePage() {
        if (blockOrgUser()) return
        // The preloaded fragment is handed over at most once; clearing it lets a later show call
        // preload again.
        if (presaleFragment != null) {
            attachWebFragment(presaleFragment!!)
            presaleFragment = null
        } else {
            if (!pageUrl.isNullOrEmpty()) {
                openWebPage(pageUrl)
                return
            }

            // Reads config already held by LCServerConfig without a request; if none is held the
            // call only logs.
            val purchaseConfig = LCServerConfig.getPurchaseConfig(entranceType)
            if (purchaseConfig == null) {
                CenterLog.logInfo(TAG, "displayLoadedSalePage error: null purchaseConfig: $entranceType")
                return
            }

            openPageFromConfig(purchaseConfig)
        }
    }

    /**
     * 使用缓存数据呈现会员页面，缓存数据不存在时，通过服务端获取，并加载
     */
    @SuppressLint("CheckResult")
    fun loadEntrance() {
        // Set before any page opens, so both the pageUrl path and the config path show no
        // navigation for the study plan.
        if (entranceType == EntranceType.STUDYPLAN) {
            showNavigation = false
        }
        if (showCachedPage()) return
        // Reached only for a two-C account with no pageUrl; the fetched config then picks web or
        // Flutter.
        LCServerConfig.observePurchaseConfig(entranceType)
                .observeOn(RxSchedulers.io2BizMain())
                .subscribe(object : ErrorToastObserver<PurchaseConfigModel>() {
                    override fun onSuccess(config: PurchaseConfigModel) {
                        super.onSuccess(config)
                        openPageFromConfig(config)
                    }

                    override fun onError(error: Throwable) {
                        super.onError(error)
                        CenterLog.logError(TAG, error, "show error: ${this@PresaleEntrance.entranceType}")
                    }
                })
    }

    /**
     * 使用缓存数据或 app link 进行呈现页面
     */
    fun showFromAppLink(appLinkUri: String) {
        if (showCachedPage()) return
        // A missing page_id becomes an empty string; openFlutterPage opens by the app link alone.
        val pageId = Uri.parse(appLinkUri).getQueryParameter("page_id")
        openFlutterPage(pageId ?: "", appLinkUri)
    }

    /**
     * True means the request ended here, blocked with a toast or opened from pageUrl, so callers
     * return at once.
     */
    private fun showCachedPage(): Boolean {
        if (blockOrgUser()) return true
        if (!pageUrl.isNullOrEmpty()) {
            openWebPage(pageUrl)
            return true
        }
        return false
    }

    private fun addPageFragment(activity: BaseActivity, pageUrl: String?) {
        val fragment = PluginRegistry.getWeb().getWebFragment(buildPageUrl(pageUrl), null, showNavigation)
        // Added hidden under the activity's root view, so the page can load before it is shown.
        activity.supportFragmentManager.beginTransaction()
                .add(activity.rootViewId, fragment)
                .hide(fragment)
                .commit()
        presaleFragment = fragment
    }

    private fun openFlutterPage(pageId: String, appLinkUri: String) {
        PluginRegistry.getFlutterCenter().openFlutterActivity(AppContextHolder.getContext(), appLinkUri, showNavigation)
    }

    private fun attachWebFragment(fragment: Fragment) {
        PluginRegistry.getWeb().openWebFragment(AppContextHolder.getContext(), fragment)
    }

    private fun openWebPage(pageUrl: String?) {
        PluginRegistry.getWeb().launchWebView(AppContextHolder.getContext(), buildPageUrl(pageUrl), showNavigation)
    }

    private fun openPageFromConfig(config: PurchaseConfigModel) {
        // For example an app link with "?page_id=home" opens Flutter, while an empty link or one
        // without page_id opens the web purchase URL.
        val pageId = Uri.parse(config.applinkUri).getQueryParameter("page_id")
        if (pageId.isNullOrEmpty()) {
            openWebPage(config.purchaseUrl)
        } else {
            openFlutterPage(pageId, config.applinkUri)
        }
    }

    private fun blockOrgUser(tips: Boolean = true): Boolean {
        // Any account that fails the two-C check counts as blocked.
        if (!UserHelper.isTwoCAccount()) {
            if (tips) {
                ToastHelper.showToast(context, R.string.commerce_toast_org_users)
            }
            return true
        }
        return false
    }

    private fun buildPageUrl(url: String?): String {
        return Uri.parse(url).buildUpon().apply {
            appendQueryParameter("userLogin", UserHelper.getUser().login)
            appendQueryParameter("enterFrom", entranceType.value.toString())
        }.toString()
    }

    companion object {
        private const val TAG = "PresaleEntrance"
    }
}
