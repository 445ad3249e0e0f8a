/*
 * Serves presale purchase configuration and product lists by combining server configs, a copy
 * stored per study language in AccountModule, and a config file bundled as a raw resource. Most
 * public observers go through observeConfigs, which first reloads serverConfigs from the stored
 * copy and then either returns it or fetches from ServerConfigApi. After a successful fetch it
 * saves the result and clears useRemoteConfig. reloadConfig sets useRemoteConfig again and queries
 * SKU details through the premium plugin, caching them in skuDetailResult, which
 * observePresaleConfig then reuses. PRESALE lookups fall back from serverConfigs to the bundled
 * cachedConfigs.
 */
package com.liulishuo.center.utils

import app.account.AccountModule
import analytics.BufferedUmsSink
import analytics.UmsTracker
import com.google.gson.Gson
import com.liulishuo.center.R
import com.liulishuo.center.api.ServerConfigApi
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.model.ConfigKind
import com.liulishuo.center.model.EntranceType
import com.liulishuo.center.model.PresaleConfigModel
import com.liulishuo.center.model.PresaleConfigParamModel
import com.liulishuo.center.model.ProductInfoModel
import com.liulishuo.center.model.ProductPageConfigModel
import com.liulishuo.center.model.PurchaseConfigModel
import com.liulishuo.center.model.ServerConfigModel
import com.liulishuo.center.model.ServerConfigResponseModel
import com.liulishuo.center.model.SkuDetailResultModel
import com.liulishuo.sdk.config.LCAppConfig
import com.liulishuo.sdk.utils.FileUtils
import com.liulishuo.ui.subscriber.subscribeSilently
import app.build.AppContextHolder
import app.build.RxSchedulers
import io.reactivex.Single
import app.util3.joinWithComma
import com.liulishuo.center.model.SkuProductModel
import plugin.PluginRegistry

/**
 * Provide config related data .. etc RXConfig, ProductIds, ProductList
 */
object LCServerConfig {

    /**
     * Written by observeConfigs and loadLocalConfig, and cleared by updateConfigCache(false).
     */
    @Volatile
    private var serverConfigs: List<ServerConfigModel>? = null

    /**
     * Set only by fetchPresaleConfig on success and never reset to null here. Once it is set,
     * observePresaleConfig answers from it without querying again.
     */
    @Volatile
    private var skuDetailResult: SkuDetailResultModel? = null

    /**
     * A single sink tagged with the page and params, used both for the lc_config_failed event and
     * for the context that reloadConfig passes on.
     */
    private val umsAction by lazy {
        BufferedUmsSink().apply { putPageAndParams("lingochamp", "config") }
    }

    /**
     * Bundled configs parsed once by loadLocalConfig; used only as the fallback for PRESALE
     * lookups.
     */
    private var cachedConfigs: List<ServerConfigModel>? = null

    /**
     * While true, observeConfigs calls the server even if a stored copy exists. A successful fetch
     * sets it to false and reloadConfig sets it back to true.
     */
    @Volatile
    private var useRemoteConfig = true

    /**
     * Returns the entrance-specific config, else the default one, or null when neither source has
     * a PRESALE config.
     */
    fun getPurchaseConfig(entranceType: EntranceType): PurchaseConfigModel? =
        findPresaleConfig()?.let { config ->
            config.purchaseConfigs.find { it.entranceType == entranceType } ?: config.defaultPurchaseConfig
        }

    fun observePurchaseConfig(entranceType: EntranceType): Single<PurchaseConfigModel?> =
        observeConfigs().map { getPurchaseConfig(entranceType) }

    fun reloadConfig() {
        // When no one is logged in, nothing is loaded or fetched.
        if (!UserHelper.isLoggedIn()) return
        // Runs on io without being awaited, so the SKU query below may finish before cachedConfigs
        // is filled.
        Single.fromCallable {
            loadLocalConfig()
        }.subscribeOn(RxSchedulers.io()).subscribeSilently()

        useRemoteConfig = true
        // With a null pageId, the SKU query is not tied to a page; its result fills
        // skuDetailResult.
        fetchPresaleConfig(null, umsAction.cloneUmsActionContext())
            .subscribeSilently()
    }

    fun observeProducts(): Single<List<ProductInfoModel>?> =
        observeConfigs().map { _ ->
            findPresaleConfig()?.products
        }

    fun observeProductsForPage(pageId: String): Single<List<ProductInfoModel>?> =
        observeConfigs().map { _ ->
            findPresaleConfig()?.let { config ->
                val pageConfig = config.pageConfigs.find { it.pageId == pageId }
                // An unknown pageId gives no ids, so the list is empty rather than null.
                val productIds = pageConfig?.productIdsV2?.map { it.id }.orEmpty()
                config.products.filter { it.externalProductId in productIds }
            }
        }

    fun observeProductsByIds(productIds: List<String>): Single<List<ProductInfoModel>?> =
        observeConfigs().map { _ ->
            findPresaleConfig()?.let { config ->
                val products = ArrayList<ProductInfoModel>()
                for (productId in productIds) {
                    // Keeps the order of productIds and repeats duplicates. An id with no matching
                    // product makes first throw, which fails the Single.
                    products.add(config.products.first { it.externalProductId == productId })
                }
                products
            }
        }

    fun observePresaleConfig(params: PresaleConfigParamModel): Single<PresaleConfigModel> {
        // The cached path logs sku_success; the fetch path does not.
        return if (skuDetailResult != null) {
            Single.just(
                PresaleConfigModel(
                    serverConfigModel = findPresaleConfig(),
                    skuProducts = skuDetailResult?.skuProducts
                )
            ).doOnSuccess {
                logSkuSuccess(params, it)
            }
        } else {
            val pageId = params.pageId
            val commonParams = params.umsModel?.commonParams ?: emptyMap()
            fetchPresaleConfig(pageId, commonParams)
        }
    }

    fun updateConfigCache(forceFetchConfig: Boolean) {
        if (forceFetchConfig) {
            reloadConfig()
        } else {
            // The clear lasts only until the next observeConfigs call, which refills serverConfigs
            // from the stored copy; useRemoteConfig is left unchanged.
            serverConfigs = null
        }
    }

    fun observePresaleServerConfig(): Single<ServerConfigModel?> {
        return observeConfigs().map { configs ->
            selectPresaleConfig(configs)
        }
    }

    fun observePageConfig(pageId: String): Single<ProductPageConfigModel?> {
        return observeConfigs().map { _ ->
            findPresaleConfig()?.pageConfigs?.first { it.pageId == pageId }
        }
    }

    // Prefers the configs from the server cache and falls back to the bundled ones.
    private fun findPresaleConfig(): ServerConfigModel? =
        serverConfigs?.find { it.kind == ConfigKind.PRESALE } ?: cachedConfigs?.find { it.kind == ConfigKind.PRESALE }

    private fun observeConfigs(): Single<List<ServerConfigModel>?> {
        // The storage key includes studyLanguage, so each language keeps its own copy. A missing
        // copy sets serverConfigs to null.
        val configs = AccountModule.instance.getObject("config.object.lc_server_config.${UserHelper.getUser().studyLanguage}") as ServerConfigResponseModel?
        serverConfigs = configs?.configs

        val cachedConfigs = serverConfigs
        // The stored copy is served only after a successful fetch in this process, and only if
        // that copy exists.
        return if (!useRemoteConfig && cachedConfigs != null) {
            Single.just(cachedConfigs)
        } else {
            ServerConfigApi.getApi().getServerConfig()
                .map { it.configs }
                .doOnSuccess { configs ->
                    useRemoteConfig = false
                    serverConfigs = configs
                    AccountModule.instance.putObjectAsync("config.object.lc_server_config.${UserHelper.getUser().studyLanguage}", ServerConfigResponseModel(configs))
                }
                .onErrorReturn {
                    umsAction.doUmsAction("lc_config_failed")
                    serverConfigs
                }
        }
    }

    private fun logSkuSuccess(params: PresaleConfigParamModel, model: PresaleConfigModel) {
        // Ids of the requested page, or an empty list when the page or its ids are absent.
        val productIds = model.serverConfigModel?.pageConfigs?.firstOrNull { it.pageId == params.pageId }
            ?.productIdsV2?.map { it.id } ?: arrayListOf()

        val skuProducts = model.skuProducts?.filter {
            productIds.contains(it.id)
        }
        // With SKUs a at 1.99 USD and b at 9.99 USD, sku_detail becomes "a:1.99:USD;b:9.99:USD".
        val params2 = mapOf("isFBAnalytics" to "true", "purchase_channel" to "google_play", "purchase_type" to "subscribe", "product_id" to productIds.joinWithComma(), "sku_detail" to skuProducts?.toSkuDetailString().orEmpty())
        val commonParams = params.umsModel?.commonParams ?: emptyMap()

        // On a key clash, the values from params2 replace those from commonParams.
        sendUmsEvent("sku_success", commonParams, params2)
    }

    /**
     * Same fallback as findPresaleConfig, but it searches the given list instead of serverConfigs.
     */
    private fun selectPresaleConfig(it: List<ServerConfigModel>) =
        it.find { it.kind == ConfigKind.PRESALE } ?: cachedConfigs?.find { it.kind == ConfigKind.PRESALE }

    private fun cacheSkuDetailResult(f: SkuDetailResultModel) {
        skuDetailResult = f
    }

    private fun fetchPresaleConfig(pageId: String?, params: Map<String, String>): Single<PresaleConfigModel> {
        // The cache is written before map, so buildPresaleConfig reads the products from
        // skuDetailResult rather than from its argument.
        return PluginRegistry.getPremium().querySkuDetails(null, null, pageId, params).doOnSuccess { cacheSkuDetailResult(it) }.map {
            buildPresaleConfig(it)
        }
    }

    private fun buildPresaleConfig(it: SkuDetailResultModel) = PresaleConfigModel(
        serverConfigModel = findPresaleConfig(),
        skuProducts = skuDetailResult?.skuProducts
    )

    private fun loadLocalConfig() {
        // The bundled file is parsed at most once per process. If parsing throws, cachedConfigs
        // stays null and the next call retries.
        if (cachedConfigs == null) {
            val res = AppContextHolder.getContext().resources
            // Test environments read the dev file, all others the prod file.
            val configFileId = if (LCAppConfig.isTestEnv) R.raw.lc_server_config_dev else R.raw.lc_server_config_prod

            res.openRawResource(configFileId).use { inputStream ->
                val content = FileUtils.readUtf8(inputStream)
                val configResponseModel = Gson().fromJson(content, ServerConfigResponseModel::class.java)
                cachedConfigs = configResponseModel.configs
            }
        }
        // serverConfigs is refreshed from the stored copy on every call, even when the bundled
        // parse is skipped.
        val configResponseCache = AccountModule.instance.getObject("config.object.lc_server_config.${UserHelper.getUser().studyLanguage}") as ServerConfigResponseModel?
        serverConfigs = configResponseCache?.configs
    }

    private fun sendUmsEvent(eventId: String, commonParams: Map<String, String>, extraParams: Map<String, String>) {
        val allParams = mutableMapOf<String, String>()
        allParams.putAll(commonParams)
        allParams.putAll(extraParams)
        UmsTracker.onUserAction(eventId, allParams)
    }
}

/** The SKUs as "id:price:currency" joined by ";", for the sku_success event. */
private fun List<SkuProductModel>.toSkuDetailString(): String =
    joinToString(";") { "${it.id}:${it.price}:${it.currencyCode}" }
