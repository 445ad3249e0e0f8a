/*
 * Connects Flutter method-channel calls for a presale page to native config lookups, SKU queries
 * and purchase flows. Each handler gets a MethodChannel.Result and answers it from an Rx callback
 * or directly. Most handlers go through checkInitialized, which runs the work only while the
 * weakly held activity is still alive. Those handlers also register their subscription with that
 * activity through addDisposable. Errors are mapped the same way throughout: a PurchaseException
 * sends its own code and msg, and any other Throwable sends code "0" with its message.
 */
package com.liulishuo.flutter_center.channel.impl

import app.build.RxSchedulers
import com.liulishuo.center.model.PresaleConfigModel
import com.liulishuo.center.model.PresaleConfigParamModel
import com.liulishuo.center.model.ProductPageConfigModel
import com.liulishuo.center.model.PurchaseModel
import com.liulishuo.center.model.ServerConfigModel
import com.liulishuo.center.model.SkuDetailResultModel
import com.liulishuo.center.model.SkuParamsModel
import com.liulishuo.center.plugin.iml.PurchaseException
import com.liulishuo.center.utils.LCServerConfig
import com.liulishuo.flutter_center.base.CommonFlutterActivity
import com.liulishuo.flutter_center.channel.FlutterChannelBridge
import com.liulishuo.flutter_center.channel.FlutterFunction
import com.liulishuo.flutter_center.channel.result.PresaleKind
import com.liulishuo.flutter_center.channel.result.SingleFlutterBridgeModel
import com.liulishuo.flutter_center.channel.result.SingleStringFlutterBridgeModel
import com.liulishuo.flutter_center.channel.result.WebsitePurchaseModel
import com.liulishuo.ui.fragment.BaseActivity
import com.liulishuo.ui.subscriber.ErrorToastObserver
import course.model.ProductId
import io.flutter.plugin.common.MethodChannel
import io.reactivex.observers.DisposableSingleObserver
import java.lang.ref.WeakReference
import java.util.NoSuchElementException
import org.greenrobot.eventbus.EventBus
import plugin.PluginRegistry

/**
 * The activity may be null. In that case activityRef stays null, and every handler that needs the
 * activity takes its onError path.
 */
class PresaleFlutterBridge(
    methodChannel: MethodChannel, activity: BaseActivity?
) : FlutterChannelBridge(methodChannel) {

    companion object {
        const val BRIDGE_NAME = "com.lingochamp/presale"

        const val METHOD_LC_CONFIG = "getLcConfig"

        const val METHOD_PRESALE_CONFIG = "getPresaleConfig"

        const val METHOD_PRODUCT_CONFIG_V2 = "getProductPageConfigV2"

        const val METHOD_SKU_DETAILS = "getSkuProducts"

        const val METHOD_PURCHASE = "purchase"

        const val METHOD_HANDLE_PURCHASE_SUCCESS = "handlePurchaseSuccess"
    }

    /**
     * Held weakly, so the bridge does not keep the activity alive; once it is collected,
     * checkInitialized behaves as if no activity was given.
     */
    private var activityRef: WeakReference<BaseActivity>? = null

    init {
        if (activity != null) {
            activityRef = WeakReference(activity)
        }
    }

    /**
     * 获取 LC 配置
     */
    @FlutterFunction(name = METHOD_LC_CONFIG)
    fun getLcConfig(result: MethodChannel.Result) {
        // The activity is needed here only to own the disposable, so the fetch is tied to the
        // activity's lifetime.
        checkInitialized(
            result,
            onError = {
                it.error("0", "Illegal state: activity is null", null)
            },
            onSuccess = {
                it.addDisposable(
                    LCServerConfig.observePresaleServerConfig()
                        .subscribeOn(RxSchedulers.io())
                        .subscribeWith(object : DisposableSingleObserver<ServerConfigModel>() {
                            override fun onSuccess(t: ServerConfigModel) {
                                // The model object itself is passed to success, not a bridge
                                // wrapper.
                                result.success(t)
                            }

                            override fun onError(e: Throwable) {
                                // The PurchaseException code is an arbitrary value turned into a
                                // string, for example 3 becomes "3"; all other errors collapse to
                                // "0".
                                if (e is PurchaseException) {
                                    result.error(e.code.toString(), e.msg, null)
                                } else {
                                    result.error("0", e.message, null)
                                }
                            }
                        })
                )
            }
        )

    }

    /**
     * 获取预售配置
     */
    @FlutterFunction(name = METHOD_PRESALE_CONFIG)
    fun getPresaleConfig(
        result: MethodChannel.Result,
        param: PresaleConfigParamModel
    ) {
        val pageId = param.pageId
        // This check runs before the activity check, so a null or empty pageId is rejected with
        // "0" even when no activity is alive.
        if (pageId.isNullOrEmpty()) {
            result.error("0", "empty pageId", null)
            return
        }
        checkInitialized(
            result,
            onError = {
                it.error("0", "Illegal state: activity is null", null)
            },
            onSuccess = {
                it.addDisposable(
                    LCServerConfig.observePresaleConfig(param)
                        .subscribeOn(RxSchedulers.io())
                        .subscribeWith(object : DisposableSingleObserver<PresaleConfigModel>() {
                            override fun onSuccess(t: PresaleConfigModel) {
                                // Success is sent only if the returned server config has a page
                                // config whose pageId equals the requested one. apply returns that
                                // non-null config, so the elvis branch is skipped. If pageConfigs
                                // holds only "b" and "a" was asked for, find yields null and
                                // "-10001" is sent. The same happens when serverConfigModel or
                                // pageConfigs is null.
                                t.serverConfigModel?.pageConfigs?.find {
                                    it.pageId == param.pageId
                                }?.apply {
                                    result.success(t)
                                } ?: result.error("-10001", " $pageId :page config not found", null)
                            }

                            override fun onError(e: Throwable) {
                                if (e is PurchaseException) {
                                    result.error(e.code.toString(), e.msg, null)
                                } else {
                                    result.error("0", e.message, null)
                                }
                            }
                        })
                )
            }
        )
    }

    @FlutterFunction(name = METHOD_PRODUCT_CONFIG_V2)
    fun getProductPageConfigV2(
        result: MethodChannel.Result,
        params: SingleStringFlutterBridgeModel
    ) {
        // Here the page id arrives wrapped in SingleStringFlutterBridgeModel.result instead of a
        // dedicated param model.
        val pageId = params.result
        if (pageId.isNullOrEmpty()) {
            result.error("0", "empty pageId", null)
            return
        }
        // Unlike the other fetches, this one does not go through checkInitialized and is not
        // passed to addDisposable. It therefore runs even when no activity is held.
        LCServerConfig.observePageConfig(pageId)
            .subscribeOn(RxSchedulers.io())
            .subscribe(object :
                ErrorToastObserver<ProductPageConfigModel>(needToast = false) {
                override fun onSuccess(t: ProductPageConfigModel) {
                    super.onSuccess(t)
                    result.success(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A missing page surfaces here as a NullPointerException or
                    // NoSuchElementException. It is mapped to "-10001", the same code
                    // getPresaleConfig uses for a page that is not found.
                    if (e is NullPointerException || e is NoSuchElementException) {
                        result.error("-10001", " $pageId :page config not found", null)
                    } else {
                        result.error("0", e.message, null)
                    }
                }
            })
    }

    /**
     * 获取商品详情
     */
    @FlutterFunction(name = METHOD_SKU_DETAILS)
    fun getSkuProducts(
        result: MethodChannel.Result,
        param: SkuParamsModel
    ) {
        // This onError uses the outer result, which is the same object checkInitialized passes in.
        checkInitialized(
            result,
            onError = {
                result.error("0", "Illegal state: activity is null", null)
            },
            onSuccess = {
                it.addDisposable(
                    PluginRegistry.getPremium().querySkuDetailsByParams(
                        param,
                        param.umsModel?.commonParams ?: emptyMap()
                    )
                        .subscribeOn(RxSchedulers.io())
                        .subscribeWith(object : DisposableSingleObserver<SkuDetailResultModel>() {
                            override fun onSuccess(t: SkuDetailResultModel) {
                                result.success(t)
                            }

                            override fun onError(e: Throwable) {
                                if (e is PurchaseException) {
                                    result.error(e.code.toString(), e.msg, null)
                                } else {
                                    result.error("0", e.message, null)
                                }
                            }
                        })
                )
            }
        )
    }

    @FlutterFunction(name = METHOD_HANDLE_PURCHASE_SUCCESS)
    fun handlePurchaseSuccess(
        result: MethodChannel.Result,
        model: WebsitePurchaseModel
    ) {
        val purchaseKind = model.purchaseKind
        // Kinds are matched against lowercased enum names, so only exact lowercase strings such as
        // "buy_point_count" match. "BUY_POINT_COUNT" would fall through to else.
        when (purchaseKind) {
            PresaleKind.BUY_POINT_COUNT.name.lowercase() -> {
                // This branch needs no activity; the product code is broadcast on the default
                // EventBus, and the call is answered with true at once.
                EventBus.getDefault()
                    .post(ProductId(model.code))
                result.success(SingleFlutterBridgeModel(true))
            }

            PresaleKind.BUY_SOURCE.name.lowercase() -> {
                // onError is empty here, so nothing is sent on result when the activity is gone.
                // With a live activity, the success reply is sent right after
                // externalPurchaseSuccess returns.
                checkInitialized(
                    result,
                    onError = {},
                    onSuccess = {
                        PluginRegistry.getPremium()
                            .externalPurchaseSuccess(it, model.code, emptyMap(), false, "")
                        result.success(SingleFlutterBridgeModel(true))
                    }
                )

            }

            else -> {
                // An unknown kind is answered as a success carrying false, not as a channel error.
                result.success(SingleFlutterBridgeModel(false))
            }
        }

    }

    @FlutterFunction(name = METHOD_PURCHASE)
    fun purchase(
        result: MethodChannel.Result,
        param: PurchaseModel,
    ) {
        checkInitialized(
            result,
            onError = {
                result.error("0", "Illegal state: activity is null", null)
            },
            onSuccess = {
                //是否保留按钮，默认不保留
                val needRetainButton =
                    CommonFlutterActivity.getExtra(it, "KEY_PRESALE_KEEP_BUTTON", false)

                it.addDisposable(
                    PluginRegistry.getPremium()
                        .purchaseProduct(
                            it,
                            it,
                            param,
                            needRetainButton,
                            param.umsModel?.commonParams ?: emptyMap()
                        )
                        .subscribeOn(RxSchedulers.io())
                        .subscribeWith(object : DisposableSingleObserver<Any>() {
                            override fun onError(e: Throwable) {
                                if (e is PurchaseException) {
                                    result.error(e.code.toString(), e.msg, null)
                                } else {
                                    result.error("0", e.message, null)
                                }
                            }

                            override fun onSuccess(t: Any) {
                                // Only a String result is passed on. Any other success value, such
                                // as Unit, is sent as an empty string.
                                val str = if (t is String) t else ""
                                result.success(SingleStringFlutterBridgeModel(str))
                            }

                        })
                )
            }
        )
    }

    /**
     * The activity is looked up once per call. A live activity goes to onSuccess, and the lambdas
     * started there capture that instance. Otherwise onError receives the same result that was
     * passed in.
     */
    private fun checkInitialized(
        result: MethodChannel.Result,
        onError: (MethodChannel.Result) -> Unit,
        onSuccess: (BaseActivity) -> Unit
    ) {
        activityRef?.get()?.let {
            onSuccess(it)
        } ?: onError(result)
    }
}
