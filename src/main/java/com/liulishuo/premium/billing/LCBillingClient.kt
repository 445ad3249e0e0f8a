/*
 * Wraps Google Play Billing in RxJava Singles for loading product details, buying subscriptions
 * and one-time products, and finishing purchases that are still open. Each public operation builds
 * its own BillingClient, connects it through connectClient, and ends that connection once its work
 * finishes. A purchase found in Play or newly completed is then checked against the PremiumApi
 * backend: product details are fetched, a server order is created, the receipt is verified, and
 * only after a successful check is the purchase acknowledged. One-time products are then consumed.
 * Each purchase method's client listener forwards Play's purchase callback to a handler bound to
 * the Single that is waiting for it. Failures surface as BillingException carrying either a Play
 * response code or a local code such as 10002.
 */
package com.liulishuo.premium.billing

import android.app.Activity
import app.build.AppContextHolder
import app.build.RxSchedulers
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.model.premium.CreateOrderRequestModel
import com.liulishuo.model.premium.SubscriptionInfoRequestModel
import com.liulishuo.model.premium.VerifyRequestModel
import com.liulishuo.premium.api.PremiumApi
import com.liulishuo.ui.subscriber.subscribeSilently
import app.util3.roundToDecimals
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.math.BigDecimal
import course.model.ProductId
import org.greenrobot.eventbus.EventBus
import logging.Logger2
import app.tracking.AppsFlyerTracker

/**
 * A helper object that simplifies operations with the library
 */
object LCBillingClient {

    /**
     * fetch sku details from google play
     */
    fun fetchSkuDetails(
            subsSkuList: List<String>,
            inappSkuList: List<String>
    ): Single<List<SkuDetails>> {
        // A fresh client for each call means nothing is shared between concurrent fetches;
        // doFinally closes it on success, on error and on disposal.
        val billingClient = createBillingClient()
        // Collects the results of both queries. The map steps return addAll's Boolean, which is
        // discarded, and the final map emits a copy. For example, two subscription details and one
        // in-app detail give a three-item list with the subscriptions first.
        val skuDetailsList = ArrayList<SkuDetails>()
        // The two queries run one after the other once connected. An empty sku list skips its
        // query inside queryDetailsForType, and a failure in either query fails the whole Single.
        return connectClient(billingClient)
                .flatMap { queryDetailsForType(billingClient, subsSkuList, BillingClient.SkuType.SUBS).map { skuDetailsList.addAll(it) } }
                .flatMap { queryDetailsForType(billingClient, inappSkuList, BillingClient.SkuType.INAPP).map { skuDetailsList.addAll(it) } }
                .map { skuDetailsList.toList() }
                .doOnError { Logger2.log("LCBillingClient", it.toString()) }
                .doFinally { billingClient.endConnection() }
    }

    /**
     * Runs fire-and-forget: it finds purchases that are still unfinished and sends them through
     * server verification again, with errors swallowed by subscribeSilently.
     */
    fun restorePurchases() {
        val billingClient = createBillingClient()
        subscribeSilently(
                connectClient(billingClient)
                        .map { _ ->
                            val subsPurchases = billingClient.queryPurchases(BillingClient.SkuType.SUBS)
                                    .purchasesList?.filter { !it.isAcknowledged } ?: emptyList()
                            // Every in-app purchase is taken, acknowledged or not, because
                            // verifyPurchase consumes acknowledged ones directly and verifies the
                            // rest first. Subscriptions above are limited to unacknowledged ones,
                            // and a null list counts as empty.
                            val inappPurchases = billingClient.queryPurchases(BillingClient.SkuType.INAPP)
                                    .purchasesList ?: emptyList()

                            // The connection has to stay open until every verification has
                            // finished, so completions are counted against this total. For
                            // example, 2 subscriptions and 1 in-app purchase give 3, and the third
                            // doFinally ends the connection.
                            val sumOfPurchases = subsPurchases.size + inappPurchases.size
                            var requestCount = 0

                            // With nothing to restore, the client is closed at once.
                            if (sumOfPurchases == requestCount) {
                                billingClient.endConnection()
                            } else {
                                // the connection is ended once every restore request has finished
                                fun checkCompleted() {
                                    if (sumOfPurchases == requestCount) {
                                        billingClient.endConnection()
                                    }
                                }

                                subsPurchases.forEach { purchase ->
                                    subscribeSilently(
                                            verifySubsPurchase(billingClient, purchase, BillingClient.SkuType.SUBS)
                                                    .doFinally {
                                                        // doFinally runs on success, error and disposal, so
                                                        // a failed verification still counts toward the
                                                        // total.
                                                        requestCount += 1
                                                        checkCompleted()
                                                    }
                                    )
                                }

                                inappPurchases.forEach { purchase ->
                                    subscribeSilently(
                                            verifyPurchase(billingClient, purchase)
                                                    .doFinally {
                                                        requestCount += 1
                                                        checkCompleted()
                                                    }
                                    )
                                }
                            }
                        }
        )
    }

    /**
     * Reuses an in-app purchase of the sku if Play already holds one, and otherwise opens the
     * purchase screen. Either way the purchase is then verified and consumed through
     * verifyPurchase.
     */
    fun purchaseInappProduct(activity: Activity, sku: String): Single<Any> {
        // The client's listener has to exist before the billing flow starts, so it forwards to
        // this variable. The variable is filled in once the Single waiting for the purchase result
        // is subscribed.
        var inappHandler: PurchasesUpdatedListener? = null
        val billingClient = createBillingClient(PurchasesUpdatedListener { billingResult, purchaseList ->
            inappHandler?.onPurchasesUpdated(billingResult, purchaseList)
        })

        // findInappPurchase returns null when nothing matches, and RxJava's map rejects a null
        // result with an error. That case, like any other error upstream, moves into
        // onErrorResumeNext and starts a new purchase.
        return connectClient(billingClient)
                .map<Purchase> { findInappPurchase(billingClient, sku) }
                .onErrorResumeNext { _ ->
                    queryDetailsForType(billingClient, listOf(sku), BillingClient.SkuType.INAPP)
                            .map { skuDetails -> skuDetails.first() }
                            .flatMap { details -> startBillingFlow(billingClient, activity, details).map { details } }
                            .flatMap { details ->
                                Single.create<Purchase> { emitter ->
                                    inappHandler = createPurchasesUpdatedListener(emitter, sku, details)
                                }
                            }
                }
                .flatMap { purchase -> verifyPurchase(billingClient, purchase) }
                .doOnError { Logger2.log("LCBillingClient", it.toString()) }
                .doFinally { billingClient.endConnection() }
    }

    /**
     * Works like the in-app variant, except that only an unacknowledged purchase of the sku is
     * reused. Otherwise the Play account's ownership is checked before the purchase screen opens.
     */
    fun purchaseSubsProduct(activity: Activity, sku: String): Single<Any> {
        var subsHandler: PurchasesUpdatedListener? = null

        val billingClient = createBillingClient(PurchasesUpdatedListener { billingResult, purchaseList ->
            subsHandler?.onPurchasesUpdated(billingResult, purchaseList)
        })

        // A null from findSubsPurchase becomes an error here, which leads into the ownership check
        // below.
        return connectClient(billingClient)
                .map<Purchase> { findSubsPurchase(billingClient, sku) }
                .onErrorResumeNext { _ ->
                    checkSubsPurchaseOwnership(billingClient, sku)
                            .flatMap { enable ->
                                if (enable) {
                                    // Reached only when checkSubsPurchaseOwnership allows it.
                                    // first() fails with NoSuchElementException if Play returns no
                                    // details for the sku.
                                    queryDetailsForType(billingClient, listOf(sku), BillingClient.SkuType.SUBS)
                                            .map { skuDetails -> skuDetails.first() }
                                            .flatMap { details -> startBillingFlow(billingClient, activity, details).map { details } }
                                            .flatMap { details ->
                                                Single.create<Purchase> { emitter ->
                                                    subsHandler = createPurchasesUpdatedListener(emitter, sku, details)
                                                }
                                            }
                                } else {
                                    // Reached when the Play account's history holds this sku
                                    // bought by a different app user whose subscription has not
                                    // expired.
                                    Single.error<Purchase>(BillingException(10000, "google play account occupied"))
                                }
                            }
                }
                .flatMap { purchase -> verifySubsPurchase(billingClient, purchase, BillingClient.SkuType.SUBS) }
                .doOnError { Logger2.log("LCBillingClient", it.toString()) }
                .doFinally { billingClient.endConnection() }
    }

    /**
     * Builds the handler that settles the waiting purchase Single. tryOnError keeps an error for a
     * Single that has already ended or been disposed from being rethrown.
     */
    private fun createPurchasesUpdatedListener(
            emitter: SingleEmitter<Purchase>,
            sku: String,
            skuDetails: SkuDetails
    ): PurchasesUpdatedListener {
        return PurchasesUpdatedListener { billingResult, purchases ->
            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    // Play may report several purchases, and only the one containing the requested
                    // sku resolves the Single. An OK result with no match fails with 10004.
                    val purchase = purchases?.find { it.skus.contains(sku) }

                    if (purchase == null) {
                        emitter.tryOnError(BillingException(10004, "onPurchasesUpdated failed, filter with empty purchase: $sku"))
                    } else {
                        emitter.onSuccess(purchase)
                    }
                }

                else -> {
                    // Covers cancellation and every other non-OK code, passing Play's response
                    // code through.
                    emitter.tryOnError(BillingException(billingResult.responseCode, "onPurchasesUpdated failed, debugMsg=${billingResult.debugMessage}"))
                }
            }
        }
    }

    /**
     * Looks only at the purchases returned by queryPurchases. It returns null when the list is
     * null or no purchase contains the sku.
     */
    private fun findInappPurchase(friendClient: BillingClient, sku: String): Purchase? {
        return friendClient.queryPurchases(BillingClient.SkuType.INAPP)
                .purchasesList
                ?.find { it.skus.contains(sku) }
    }

    /**
     * Acknowledged subscriptions are skipped, so a subscription that is already finished does not
     * count as pending and leads to a fresh purchase attempt.
     */
    private fun findSubsPurchase(friendClient: BillingClient, sku: String): Purchase? {
        return friendClient.queryPurchases(BillingClient.SkuType.SUBS)
                .purchasesList
                ?.find { it.skus.contains(sku) && !it.isAcknowledged }
    }

    /**
     * Emits true when the current user may buy the subscription. The result is delivered on the
     * main thread because the billing flow, which needs the activity, is launched next.
     */
    private fun checkSubsPurchaseOwnership(
            friendClient: BillingClient,
            sku: String
    ): Single<Boolean> {
        return queryPurchaseHistory(friendClient, sku)
                .flatMap { purchaseToken -> checkSubscriptionInfo(sku, purchaseToken) }
                .observeOn(RxSchedulers.main())
    }

    /**
     * Emits the purchase token of the first history entry that contains the sku, or an empty
     * string when there is none or the list is null.
     */
    private fun queryPurchaseHistory(friendClient: BillingClient, sku: String): Single<String> {
        return Single.create<String> { emitter ->
            friendClient.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS) { billingResult, purchases ->
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        val purchaseToken = purchases
                                ?.find { it.skus.contains(sku) }
                                ?.purchaseToken
                                .orEmpty()

                        emitter.onSuccess(purchaseToken)
                    }

                    else -> {
                        emitter.tryOnError(BillingException(
                                billingResult.responseCode,
                                "queryPurchaseHistoryAsync failed: sku: $sku, debugMsg: ${billingResult.debugMessage}"
                        ))
                    }
                }
            }
        }
    }

    private fun checkSubscriptionInfo(
            sku: String,
            purchaseToken: String
    ): Single<Boolean> {
        // An empty token means the Play account has no history for this sku, so buying is allowed
        // without asking the server.
        return if (purchaseToken.isEmpty()) {
            Single.just(true)
        } else {
            // Buying is allowed when the server says the earlier subscription has expired or that
            // it belongs to the current user. For example, isExpired=false with a different
            // originalUserId gives false, which becomes error 10000 upstream. Server failures
            // become 10005.
            PremiumApi.getApi()
                    .getSubscriptionInfo(SubscriptionInfoRequestModel(purchaseToken, sku, AppContextHolder.getPackageName()))
                    .map { it.isExpired || UserHelper.getUser().id == it.originalUserId }
                    .onErrorResumeNext {
                        Single.error<Boolean>(BillingException(10005, "getSubscriptionInfo api error: ${it.localizedMessage}"))
                    }
        }
    }

    /**
     * query SkuDetails, create order, verify purchase api, acknowledgePurchase
     */
    private fun verifySubsPurchase(friendClient: BillingClient, purchase: Purchase, skuType: String): Single<Any> {
        // Only a purchased, unacknowledged purchase passes. Pending purchases and already
        // acknowledged ones fail with 10002.
        return when {
            !purchase.isAcknowledged && purchase.purchaseState == Purchase.PurchaseState.PURCHASED -> {
                // order and skuDetails keep values from earlier steps so that the later
                // acknowledge and price-report steps can use them.
                var order = ""
                var skuDetails: SkuDetails? = null

                // Only the first sku's details are used, and its price feeds both the order and
                // the price report. Acknowledgement happens only after the server confirms, and
                // the steps after observeOn run on the main thread.
                queryDetailsForType(friendClient, purchase.skus, skuType)
                        .map { it.first() }
                        .flatMap { skuDetail ->
                            skuDetails = skuDetail
                            createOrderForSku(skuDetail)
                        }
                        .flatMap { orderId ->
                            order = orderId
                            // Server verification ties the Play purchase token to the order id
                            // that was just created.
                            verifyOrder(purchase, orderId)
                        }
                        .flatMap { isSuccess -> checkVerifySuccess(isSuccess) }
                        .observeOn(RxSchedulers.main())
                        .flatMap { logPurchaseAndAcknowledge(friendClient, purchase, order) }
                        .doOnSuccess { reportSkuPrice(skuDetails) }
            }

            else -> Single.error<Any>(BillingException(10002, "illegal purchase: $purchase"))
        }
    }

    /**
     * Acknowledged in-app purchases have already passed verification, so they are only consumed.
     * All others go through the full server check first.
     */
    private fun verifyPurchase(friendClient: BillingClient, purchase: Purchase): Single<Any> {
        return when {
            purchase.isAcknowledged -> verifyConsumablePurchase(friendClient, purchase)
            // unacknowledged order: verify and acknowledge it first, then consume it
            else -> verifySubsPurchase(friendClient, purchase, BillingClient.SkuType.INAPP)
                    .flatMap { verifyConsumablePurchase(friendClient, purchase) }
        }
    }

    /**
     * Sends the token, the first sku, the package name and the order id. Network or server errors
     * become 10002 here, and a false success flag is turned into an error later by
     * checkVerifySuccess.
     */
    private fun verifyOrder(purchase: Purchase, orderId: String): Single<Boolean> {
        return PremiumApi.getApi().verifyReceipt(
                VerifyRequestModel(
                        purchase.purchaseToken,
                        purchase.skus.first(),
                        AppContextHolder.getPackageName(),
                        orderId
                )
        ).map { it.success }
                .onErrorResumeNext {
                    Single.error<Boolean>(BillingException(10002, "verify api error: ${it.localizedMessage}"))
                }
    }

    /**
     * Consuming is what lets the same in-app product be bought again. On OK the Single emits a
     * placeholder Any.
     */
    private fun verifyConsumablePurchase(friendClient: BillingClient, purchase: Purchase): Single<Any> {
        return Single.create<Any> { emitter ->
            friendClient.consumeAsync(
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
            ) { result, _ ->
                when (result.responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        emitter.onSuccess(Any())
                    }

                    else -> {
                        emitter.tryOnError(BillingException(10002, "consumePurchase failed: ${result.responseCode}"))
                    }
                }
            }
        }
    }

    /**
     * The order carries both Play's formatted price and a decimal amount; for example,
     * priceAmountMicros 4990000 divided by 1000000 gives "4.99". Dividing by a power of ten always
     * terminates, so BigDecimal.divide without rounding cannot throw here.
     */
    private fun createOrderForSku(skuDetails: SkuDetails): Single<String> {
        return PremiumApi.getApi().createOrder(CreateOrderRequestModel(
                skuDetails.sku,
                AppContextHolder.getPackageName(),
                skuDetails.price,
                BigDecimal(skuDetails.priceAmountMicros).divide(BigDecimal(1000000)).toString(),
                skuDetails.priceCurrencyCode
        )).map { orderResponse -> orderResponse.orderId }
                .onErrorResumeNext {
                    Single.error<String>(BillingException(10001, "create orderId api error: ${it.localizedMessage}"))
                }
    }

    /**
     * connect Google Play Billing Client
     */
    private fun connectClient(friendClient: BillingClient): Single<BillingClient> {
        // Emits the same client once setup returns OK. A later disconnect after success is ignored
        // by tryOnError because the Single has already finished.
        return Single.create<BillingClient> { emitter ->
            friendClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    when (billingResult.responseCode) {
                        BillingClient.BillingResponseCode.OK -> {
                            emitter.onSuccess(friendClient)
                        }

                        else -> {
                            emitter.tryOnError(BillingException(
                                    billingResult.responseCode,
                                    "onBillingSetupFinished: ${billingResult.debugMessage}"
                            ))
                        }
                    }
                }

                override fun onBillingServiceDisconnected() {
                    emitter.tryOnError(BillingException(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "onBillingServiceDisconnected"))
                }
            })
        }
    }

    /**
     * Reports only whether the purchase screen could be launched. The purchase outcome arrives
     * later through the client's PurchasesUpdatedListener.
     */
    private fun startBillingFlow(friendClient: BillingClient, activity: Activity, skuDetails: SkuDetails): Single<Any> {
        return Single.create<Any> { emitter ->
            val resultCode = friendClient.launchBillingFlow(
                    activity,
                    BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails)
                            .build()
            )

            when (resultCode.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    emitter.onSuccess(Any())
                }

                else -> {
                    emitter.tryOnError(BillingException(resultCode.responseCode, "launchBillingFlow: skuDetails: $skuDetails, debugMsg: ${resultCode.debugMessage}"))
                }
            }
        }
    }

    /**
     * Skips the Play call for an empty sku list and emits an empty list. A null details list on OK
     * is also treated as empty.
     */
    private fun queryDetailsForType(
            friendClient: BillingClient,
            skuList: List<String>,
            skuType: String
    ): Single<List<SkuDetails>> {
        return if (skuList.isEmpty()) {
            Single.just(emptyList())
        } else {
            Single.create<List<SkuDetails>> { emitter ->
                val skuDetailsParams = SkuDetailsParams.newBuilder()
                        .setSkusList(skuList)
                        .setType(skuType)
                        .build()

                friendClient.querySkuDetailsAsync(skuDetailsParams) { result, details ->
                    when (result.responseCode) {
                        BillingClient.BillingResponseCode.OK -> {
                            emitter.onSuccess(details.orEmpty())
                        }

                        else -> {
                            emitter.tryOnError(BillingException(
                                    result.responseCode,
                                    "querySkuDetails: sku: $skuList, skuType: $skuType, debugMsg: ${result.debugMessage}"
                            ))
                        }
                    }
                }
            }
        }
    }

    /**
     * Pending purchases are enabled on every client. When no listener is supplied, a no-op one is
     * set so that the builder always has one.
     */
    private fun createBillingClient(purchaseListener: PurchasesUpdatedListener? = null): BillingClient {
        return BillingClient.newBuilder(AppContextHolder.getContext())
                .enablePendingPurchases()
                .setListener(
                        purchaseListener
                                ?: PurchasesUpdatedListener { _, _ -> }
                )
                .build()
    }

    /**
     * Turns the server's success flag into a Single. false fails with 10002 even though the HTTP
     * call itself succeeded.
     */
    private fun checkVerifySuccess(it: Boolean): Single<Any> {
        return when {
            it -> Single.just(Any())
            else -> Single.error(BillingException(
                    10002,
                    "verify http request success but response tell us failed"
            ))
        }
    }

    private fun logPurchaseAndAcknowledge(friendClient: BillingClient, purchase: Purchase, order: String): Single<Any> {
        // The event is posted before acknowledging, so subscribers learn of the verified sku even
        // if acknowledgement then fails.
        EventBus.getDefault().post(ProductId(purchase.skus.first()))
        return acknowledgePurchase(friendClient, purchase, order)
    }

    private fun reportSkuPrice(skuDetails: SkuDetails?) {
        // Nothing is reported if the details step never stored a value.
        skuDetails ?: return
        // For example, 4990000 micros gives 4.99F. Float division can leave tiny errors, and
        // rounding to two decimals trims them.
        val price = (skuDetails.priceAmountMicros / 1e6F).roundToDecimals(2)
        val currency = skuDetails.priceCurrencyCode
        AppsFlyerTracker.trackPurchase(price, currency, 1, UserHelper.isTwoCAccount, UserHelper.isYoungAdult(), UserHelper.isFemaleUser())
    }

    /**
     * Emits the order id on success, which becomes the value of verifySubsPurchase. Any non-OK
     * code becomes 10002.
     */
    private fun acknowledgePurchase(friendClient: BillingClient, purchase: Purchase, order: String): Single<Any> {
        return Single.create<Any> { emitter ->
            friendClient.acknowledgePurchase(
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
            ) { result ->
                when {
                    result.responseCode == BillingClient.BillingResponseCode.OK -> {
                        emitter.onSuccess(order)
                    }

                    else -> {
                        emitter.tryOnError(BillingException(10002, "acknowledgePurchase failed: ${result.responseCode}"))
                    }
                }
            }
        }
    }
}
