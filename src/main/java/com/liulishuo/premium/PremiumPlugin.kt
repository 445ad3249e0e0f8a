/*
 * Runs the premium purchase and price-query flows for the app. A purchase looks up the server
 * product by id and first checks the account type and any earlier subscription, where a dialog can
 * stop the purchase. Otherwise it runs the Play billing flow, can fetch a lucky-bag record, logs
 * the result and picks the next screen. SKU queries sort server or caller ids into subscription
 * and in-app lists, ask the billing client for details and turn micro-unit prices into decimal
 * strings. resolveLuckyBag writes the lucky-bag tag to FlutterPrefs before onSubscribeSuccess
 * reads it, so those two steps must stay in that order. Every analytics event goes through
 * trackUmsEvent.
 */
package com.liulishuo.premium

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import androidx.lifecycle.LifecycleOwner
import app.account.AccountModule
import app.build.AppContextHolder
import app.build.RxSchedulers
import app.prefs.FlutterPrefs
import analytics.UmsTracker
import app.util3.joinWithComma
import toast.ToastHelper
import premium.PremiumManager
import com.android.billingclient.api.SkuDetails
import com.liulishuo.center.api.ActivityApi
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.model.ActBankRecordTag
import com.liulishuo.center.model.MallProductType
import com.liulishuo.center.model.ProductIdsV2
import com.liulishuo.center.model.ProductInfoModel
import com.liulishuo.center.model.PurchaseModel
import com.liulishuo.center.model.SkuDetailResultModel
import com.liulishuo.center.model.SkuParamsModel
import com.liulishuo.center.model.SkuProductModel
import com.liulishuo.center.plugin.iml.IPremiumPlugin
import com.liulishuo.center.plugin.iml.PurchaseException
import com.liulishuo.center.utils.LCServerConfig
import com.liulishuo.center.utils.PremiumInterestHelper
import com.liulishuo.center.utils.MarketLauncher
import com.liulishuo.center.utils.toJson
import com.liulishuo.flutter_center.channel.result.PresaleKind
import com.liulishuo.model.premium.PremiumSummaryModel
import com.liulishuo.premium.billing.BillingException
import com.liulishuo.premium.billing.toBillingException
import com.liulishuo.premium.billing.LCBillingClient
import com.liulishuo.premium.dialog.PurchaseLoadingTransformer
import com.liulishuo.ui.utils.showIfActivityValid
import course.model.ProductId
import plugin.PluginRegistry
import io.reactivex.subjects.PublishSubject
import io.reactivex.Single
import org.greenrobot.eventbus.EventBus
import java.math.BigDecimal

class PremiumPlugin : IPremiumPlugin {
    /**
     * Takes the first product returned for the id, so an empty list fails the Single with
     * NoSuchElementException. When a dialog stops the purchase, the caller still gets a plain
     * success value and no billing happens. The second observeOn makes PurchaseLoadingTransformer
     * run on the main thread.
     */
    override fun purchaseProduct(
        activity: Activity,
        lifecycleOwner: LifecycleOwner,
        param: PurchaseModel,
        closeWebview: Boolean,
        umsMap: Map<String, String>
    ): Single<Any> = LCServerConfig.observeProductsByIds(listOf(param.productId))
        .observeOn(RxSchedulers.mainThread())
        .flatMap { products ->
            val product = products.first()
            // True means a dialog was shown in place of the purchase.
            val flow = if (handleExistingSubscription(activity, product, umsMap)) {
                Single.just(Any())
            } else {
                startPurchase(activity, param, product, closeWebview, umsMap)
            }
            flow
        }
        .observeOn(RxSchedulers.mainThread())
        .compose(PurchaseLoadingTransformer(activity, lifecycleOwner.lifecycle))

    override fun getPremiumSummary(): PremiumSummaryModel? = PremiumManager.getSummary()

    /**
     * The dialog cannot be cancelled, so the user must press its one button, which logs state "4"
     * and dismisses it.
     */
    fun showCombineBusinessDialog(activity: Activity, umsMap: Map<String, String>) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.combine_business_users_popup_title)
        builder.setMessage(R.string.combine_business_users_popup_txt)
        builder.setPositiveButton(
            R.string.combine_business_users_popup_btn
        ) { dialog, _ -> onCombineBusinessClick(umsMap, dialog) }
        builder.setCancelable(false)
        builder.create().showIfActivityValid(activity)
    }

    private fun startPurchase(
        activity: Activity,
        param: PurchaseModel,
        product: ProductInfoModel,
        closeWebview: Boolean,
        logMap: Map<String, String>
    ): Single<Any> {
        // State "1" is logged before billing begins, so it is recorded even if billing later
        // fails.
        trackUmsEvent("subscribe_process", logMap, mapOf("state" to "1", "isFBAnalytics" to "true"))
        // Steps run in this order: billing, then lucky bag, then success handling on the main
        // thread. The onErrorResumeNext at the end also catches an exception thrown inside
        // onSubscribeSuccess, so that exception is logged as a failed purchase.
        return Single.just(product)
            .flatMap { launchBillingFlow(activity, it) }
            .flatMap { resolveLuckyBag(param, it) }
            .observeOn(RxSchedulers.mainThread())
            .doOnSuccess { onSubscribeSuccess(param, logMap, activity, closeWebview, it) }
            .onErrorResumeNext { onSubscribeFailure(param, logMap, it) }
    }

    override fun querySkuDetails(ids: List<String>?, idsV2: List<ProductIdsV2>?, pageUri: String?, umsMap: Map<String, String>): Single<SkuDetailResultModel> {
        val dataSource: Single<List<SkuDetails>>
        // The parameter is shadowed by a var so the lambdas below can replace it with the ids that
        // were actually resolved. If an error comes before that happens, the analytics fields show
        // the caller's ids, or "null".
        var ids: List<String>? = ids
        val subsSkuList = mutableListOf<String>()
        val inappSkuList = mutableListOf<String>()
        // A non-empty idsV2 wins, and then ids and pageUri are ignored.
        if (idsV2 != null && idsV2.isNotEmpty()) {
            // The split is deferred to subscription time. The BillingException thrown for an
            // unsupported type inside create reaches the error path below with code 10006.
            dataSource = Single.create<Boolean> { emitter ->
                ids = idsV2.map { it.id }
                idsV2.forEach {
                    when (it.productType) {
                        MallProductType.MPT_SUBSCRIPTION -> subsSkuList.add(it.id)
                        MallProductType.MPT_CONSUMABLE -> inappSkuList.add(it.id)
                        else -> throw BillingException(
                            10006,
                            "un support product type: $it"
                        )
                    }
                }
                emitter.onSuccess(true)
            }.flatMap {
                LCBillingClient.fetchSkuDetails(subsSkuList, inappSkuList)
            }
        } else {
            // For example, ids ["a"] queries those ids. Null or empty ids with no pageUri loads
            // every product, and otherwise the page's products are loaded. A null list becomes
            // empty.
            val source: Single<List<ProductInfoModel>> = when {
                ids?.isNotEmpty() == true -> LCServerConfig.observeProductsByIds(ids!!)
                pageUri.isNullOrEmpty() -> LCServerConfig.observeProducts()
                else -> LCServerConfig.observeProductsForPage(pageUri)
            }.map { it.orEmpty() }
            dataSource = source.flatMap { products ->
                ids = products.map { it.externalProductId }
                products.forEach {
                    when (it.productType) {
                        MallProductType.MPT_SUBSCRIPTION -> subsSkuList.add(it.externalProductId)
                        MallProductType.MPT_CONSUMABLE -> inappSkuList.add(it.externalProductId)
                        else -> throw BillingException(
                            10006,
                            "un support product type: $it"
                        )
                    }
                }
                LCBillingClient.fetchSkuDetails(subsSkuList, inappSkuList)
            }
        }
        return dataSource.map {
            // Micros become a decimal string. For example, 9990000 divided by 1000000 gives "9.99"
            // and 1000000 gives "1". The division is always exact because the divisor is a power
            // of ten.
            val cacheSkuDetailList = it.map { skuDetail ->
                SkuProductModel(skuDetail.sku, skuDetail.title,
                    BigDecimal(skuDetail.priceAmountMicros).divide(BigDecimal(1000000)).toString(),
                    skuDetail.priceCurrencyCode, skuDetail.price
                )
            }
            trackUmsEvent(
                "sku_success", umsMap, mapOf(
                    "isFBAnalytics" to "true",
                    "purchase_channel" to "google_play",
                    "purchase_type" to "subscribe",
                    "product_id" to (ids?.joinWithComma() ?: "null"),
                    "sku_detail" to cacheSkuDetailList.toJson()
                )
            )
            SkuDetailResultModel(cacheSkuDetailList)
        }.onErrorResumeNext {
            val exception = toBillingException(it)
            trackUmsEvent(
                "sku_failed", umsMap, mapOf(
                    "isFBAnalytics" to "true",
                    "error_msg" to exception.logMessage,
                    "error_code" to "${exception.errorCode}",
                    "purchase_channel" to "google_play",
                    "purchase_type" to "subscribe",
                    "product_id" to (ids?.joinWithComma() ?: "null")
                )
            )
            Single.error(
                PurchaseException(
                    exception.errorCode,
                    exception.logMessage
                )
            )
        }
    }

    /**
     * pageUri is always null here, so with no ids this falls back to all products.
     */
    override fun querySkuDetailsByParams(param: SkuParamsModel, umsMap: Map<String, String>): Single<SkuDetailResultModel> =
        querySkuDetails(param.productIds, param.productIdsV2, null, umsMap)

    /**
     * Returns PremiumManager's purchaseSubject, while getPurchaseStateSubject returns its
     * summarySubject.
     */
    override fun getPremiumResultSubject(): PublishSubject<Unit> = PremiumManager.purchaseSubject

    override fun getPurchaseStateSubject(): PublishSubject<Unit> = PremiumManager.summarySubject

    /**
     * 外部渠道购买成功：手动上报埋点，并直接更新UI
     */
    override fun externalPurchaseSuccess(activity: Activity, productId: String, umsMap: Map<String, String>, closeWebview: Boolean, purchaseKind: String) {
        trackUmsEvent(
            "subscribe_end", umsMap,
            mapOf(
                "success_status" to "1",
                "isFBAnalytics" to "true",
                "isFirebaseAnalytics" to "true",
                "purchase_channel" to "external",
                "purchase_type" to "subscribe",
                "product_id" to productId
            )
        )
        // Posts the product id on the default EventBus for its subscribers.
        EventBus.getDefault().post(ProductId(productId))
        // The arguments are positional. closeWebview is false, isFromGoogle is true, this method's
        // closeWebview becomes combineBusiness, and purchaseKind becomes popOption.
        navigateAfterSubscribe(activity, false, productId, umsMap, true, closeWebview, purchaseKind)
    }

    override fun refreshPremium() {
        PremiumManager.loadSummary()
    }

    private fun onCombineBusinessClick(logMap: Map<String, String>, dialog: DialogInterface) {
        trackUmsEvent("subscribe_process_popup", logMap, mapOf("state" to "4", "isFBAnalytics" to "false"))
        dialog.dismiss()
    }

    /**
     * The account check comes first, so a non-2C account is blocked even for products that allow
     * repeat purchase. A repeatable product skips the record check. A latest record with
     * inPeriodTerminal set blocks the purchase and logs state "3".
     */
    private fun handleExistingSubscription(activity: Activity, product: ProductInfoModel, logMap: Map<String, String>): Boolean {
        if (!UserHelper.isTwoCAccount) {
            trackUmsEvent("subscribe_process", logMap, mapOf("state" to "4", "isFBAnalytics" to "true"))
            showCombineBusinessDialog(activity, logMap)
            return true
        }
        if (product.repeatPurchase) {
            return false
        }
        val record = PremiumInterestHelper.getLatestTripartite(product.externalProductId)
        if (record != null && record.inPeriodTerminal) {
            trackUmsEvent("subscribe_process", logMap, mapOf("state" to "3", "isFBAnalytics" to "true"))
            showResubscribeDialog(activity, logMap)
            return true
        }
        return false
    }

    private fun showResubscribeDialog(activity: Activity, logMap: Map<String, String>) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.subscribe_popup_resubscription_title)
        builder.setMessage(R.string.subscribe_popup_resubscription_txt)
        builder.setPositiveButton(R.string.subscribe_popup_resubscription_go_btn
        ) { dialog, _ -> onResubscribeClick(logMap, activity, dialog) }
        builder.setCancelable(false)
        builder.create().showIfActivityValid(activity)
    }

    private fun onResubscribeClick(logMap: Map<String, String>, activity: Activity, dialog: DialogInterface) {
        trackUmsEvent("subscribe_process_popup", logMap, mapOf("state" to "3", "isFBAnalytics" to "true"))
        // Hands the user to MarketLauncher and then closes the dialog.
        MarketLauncher.openAppStore(activity)
        dialog.dismiss()
    }

    /**
     * This method has two flags. param.closeWebview decides whether any navigation happens at all,
     * while the closeWebview argument is only passed on to pick the dialog style. When
     * param.closeWebview is false, this method only logs.
     */
    private fun onSubscribeSuccess(param: PurchaseModel, logMap: Map<String, String>, activity: Activity, closeWebview: Boolean, it: Any) {
        trackUmsEvent(
            "subscribe_end", logMap,
            mapOf(
                "success_status" to "1",
                "isFBAnalytics" to "true",
                "isFirebaseAnalytics" to "true",
                "purchase_channel" to "google_play",
                "purchase_type" to "subscribe",
                "product_id" to param.productId
            )
        )
        if (param.closeWebview) {
            if (param.luckyBag) {
                AccountModule.instance.put("sp.bool.luck_bag", true)
                // A blank tag means resolveLuckyBag stored none, for example after a failed fetch,
                // so the normal success navigation runs.
                if (FlutterPrefs.getString("luckybag.string.bag_tag", "").isBlank()) {
                    navigateAfterSubscribe(activity, closeWebview, param.productId, logMap, false)
                } else {
                    PluginRegistry.getFlutterCenter().launchFlutterActivity(activity, "/campaign/luckybag")
                    activity.finish()
                }
                return
            } else {
                navigateAfterSubscribe(activity, closeWebview, param.productId, logMap, false)
            }
        }
    }

    /**
     * A guest user with no email always gets a toast and returns early. Only when isFromGoogle is
     * true does it also open the bind-email route and finish the activity. For example, popOption
     * "buy_point_count" opens "bind_email", and any other value adds the goToLearnPage option.
     * Other users with "buy_point_count" just finish the activity, and the rest see the success
     * dialog.
     */
    private fun navigateAfterSubscribe(activity: Activity, closeWebview: Boolean, productId: String, logMap: Map<String, String>, isFromGoogle: Boolean, combineBusiness: Boolean = true, popOption: String = "") {
        if (UserHelper.getUser().isGuestUser) {
            val email = UserHelper.getUser().userInfoModel?.email
            if (email == null || email.isEmpty()) {
                ToastHelper.show(AppContextHolder.getContext(), R.string.subscription_success_popup_title)
                if (isFromGoogle) {
                    val newPopOption = if (popOption == PresaleKind.BUY_POINT_COUNT.name.lowercase()) {
                        "bind_email"
                    } else {
                        "bind_email?popOption=goToLearnPage"
                    }
                    PluginRegistry.getFlutterCenter().launchFlutterActivity(
                        AppContextHolder.getContext(),
                        newPopOption,
                        true
                    )
                    activity.finish()
                }
                return
            }
        }
        if (popOption == PresaleKind.BUY_POINT_COUNT.name.lowercase()) {
            activity.finish()
        } else {
            showPurchaseSuccessDialog(activity, closeWebview, productId, logMap, combineBusiness)
        }
    }

    /**
     * With closeWebview true, the dialog has "keep" (finish) and "start" (open home) buttons. With
     * false, it has only a start button and uses the web payment strings. It cannot be cancelled.
     * Dismissing it finishes the activity only when combineBusiness is true.
     */
    private fun showPurchaseSuccessDialog(activity: Activity, closeWebview: Boolean, skuId: String, logMap: Map<String, String>, combineBusiness: Boolean) {
        trackUmsEvent("purchase_success_dialog", logMap, mapOf("isFBAnalytics" to "false"))
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(if (closeWebview) R.string.subscription_success_popup_title else R.string.web_dialog_payment_success_title)
        builder.setMessage(if (closeWebview) R.string.subscription_success_popup_content else R.string.web_dialog_payment_success_content)
        if (closeWebview) {
            builder.setNegativeButton(
                R.string.subscription_success_popup_btn_1
            ) { dialog, _ -> onKeepClick(activity, logMap, dialog) }
        }
        builder.setPositiveButton(
            if (closeWebview) R.string.subscription_success_popup_btn_2 else R.string.center_start
        ) { dialog, _ -> onStartClick(activity, logMap, skuId, dialog) }
        builder.setCancelable(false)
        builder.setOnDismissListener { onSuccessDialogDismiss(combineBusiness, activity, it) }
        builder.create().showIfActivityValid(activity)
    }

    private fun onKeepClick(activity: Activity, logMap: Map<String, String>, dialog: DialogInterface) {
        activity.finish()
        trackUmsEvent("click_keep", logMap, mapOf("isFBAnalytics" to "false"))
    }

    private fun onStartClick(activity: Activity, logMap: Map<String, String>, skuId: String, dialog: DialogInterface) {
        PluginRegistry.getHome().openHome(activity, null)
        trackUmsEvent("click_start", logMap, mapOf("isFBAnalytics" to "false", "product_id" to skuId))
    }

    private fun onSuccessDialogDismiss(combineBusiness: Boolean, activity: Activity, it: DialogInterface) {
        if (combineBusiness) {
            activity.finish()
        }
    }

    /**
     * Only subscription and consumable types start billing. Any other type throws, and because
     * this runs inside flatMap, the throw becomes an error that onSubscribeFailure logs with code
     * 10006.
     */
    private fun launchBillingFlow(activity: Activity, productInfo: ProductInfoModel): Single<Any> {
        return when (productInfo.productType) {
            MallProductType.MPT_SUBSCRIPTION ->
                LCBillingClient.purchaseSubsProduct(
                    activity,
                    productInfo.externalProductId
                )
            MallProductType.MPT_CONSUMABLE ->
                LCBillingClient.purchaseInappProduct(
                    activity,
                    productInfo.externalProductId
                )
            else -> throw BillingException(
                10006,
                "un support product type: $productInfo"
            )
        }
    }

    /**
     * Keeps the billing result only when it is a String, otherwise uses a plain Any. With luckyBag
     * set, the returned record's tag name is saved under the key that onSubscribeSuccess reads. A
     * failed fetch is swallowed and replaces even a String result with Any(), so the purchase
     * still counts as successful.
     */
    private fun resolveLuckyBag(param: PurchaseModel, it: Any): Single<Any> {
        var flowResult = Any()
        if (it is String) {
            flowResult = it
        }
        return if (param.luckyBag) {
            ActivityApi.IMPL
                .getRandBankRecords(
                    ActBankRecordTag.ACT_BANK_RECORD_SHUANGDAN_FUDAI_1.name,
                    ActBankRecordTag.ACT_BANK_RECORD_SHUANGDAN_FUDAI_2.name
                )
                .observeOn(RxSchedulers.mainThread())
                .doOnSuccess {
                    it?.record?.tag?.apply {
                        FlutterPrefs.put("luckybag.string.bag_tag", name)
                    }
                }
                .map { flowResult }
                .onErrorReturn { Any() }
        } else {
            Single.just(flowResult)
        }
    }

    /**
     * Logs success_status "0" with the normalized code and message, then passes the error on as a
     * PurchaseException so callers get one error type.
     */
    private fun onSubscribeFailure(param: PurchaseModel, logMap: Map<String, String>, it: Throwable): Single<Any> {
        val exception = toBillingException(it)
        trackUmsEvent(
            "subscribe_end", logMap,
            mapOf(
                "isFBAnalytics" to "true",
                "success_status" to "0",
                "error_msg" to exception.logMessage,
                "error_code" to "${exception.errorCode}",
                "purchase_channel" to "google_play",
                "purchase_type" to "subscribe",
                "product_id" to param.productId
            )
        )
        return Single.error(
            PurchaseException(
                exception.errorCode,
                exception.logMessage
            )
        )
    }

    /**
     * Copies the maps into a new LinkedHashMap, so the caller's map is never changed and insertion
     * order is kept. params go in second and win on duplicate keys. For example, a logMap "state"
     * of "x" with params "state" "1" sends "1".
     */
    private fun trackUmsEvent(id: String, logMap: Map<String, String>, params: Map<String, String>) {
        val tempLogMap = LinkedHashMap<String, String>()
        tempLogMap.putAll(logMap)
        tempLogMap.putAll(params)
        UmsTracker.onUserAction(id, tempLogMap)
    }
}
