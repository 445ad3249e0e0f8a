/*
 * Wraps the AppsFlyer SDK. initialize registers the conversion listener and starts the SDK, and
 * the other methods set the user id, log purchase and registration events, and build invite links.
 * Every event passes through trackEvent, which drops events in debug and test builds. Invite links
 * are generated asynchronously and delivered through an RxJava Single.
 */
package app.tracking

import android.annotation.SuppressLint
import android.app.Application
import android.provider.Settings
import app.build.AppContextHolder
import app.build.BuildInfo
import logging.Logger2
import com.appsflyer.AppsFlyerLib
import com.appsflyer.CreateOneLinkHttpTask
import com.appsflyer.share.ShareInviteHelper
import constants.ConstantStrings
import io.reactivex.Single
import io.reactivex.SingleEmitter

object AppsFlyerTracker {
    @SuppressLint("HardwareIds")
    fun initialize(application: Application) {
        val instance = AppsFlyerLib.getInstance()
        instance.init(ConstantStrings.getAppsFlyerDevKey(), ConversionDataListener(), application)
        instance.setDebugLog(BuildInfo.isDebugMode)
        instance.setAndroidIdData(
            Settings.Secure.getString(
                application.contentResolver,
                Settings.Secure.ANDROID_ID
            )
        )
        instance.start(application)
    }

    fun setUserId(userId: String?) {
        AppsFlyerLib.getInstance().setCustomerUserId(userId)
        Logger2.debug("AppsFlyer", "AppsFlyer setUserId $userId")
    }

    /**
     * Gives an empty string when the SDK returns no id.
     */
    fun getAppsFlyerUid(): String = AppsFlyerLib.getInstance().getAppsFlyerUID(AppContextHolder.context) ?: ""

    fun trackPurchase(
        revenue: Float,
        currency: String,
        quantity: Int,
        is2c: Boolean,
        isEffective: Boolean,
        isFemale: Boolean
    ) {
        val params = hashMapOf<String, Any>()

        params["af_currency"] = currency
        params["af_quantity"] = quantity

        // A 2c purchase logs up to three nested events: an effective one adds a second event, and
        // an effective female one adds a third, all with the same currency and quantity.
        if (is2c) {
            trackEvent("af_2c_purchase", params)

            if (isEffective) {
                trackEvent("af_2c_purchase_effective", params)

                if (isFemale) {
                    trackEvent("af_2c_purchase_effective_female", params)
                }
            }
        }

        // Revenue is put into the map only after the 2c events are sent, so the af_purchase call
        // is the only one made with af_revenue present.
        params["af_revenue"] = revenue
        trackEvent("af_purchase", params)
    }

    fun trackRegistration(id: String, is2c: Boolean) {
        val params = hashMapOf<String, Any>()

        params["af_user_id"] = id
        trackEvent("af_complete_registration", params)

        // A 2c registration logs both the general event and the 2c event with the same user id.
        if (is2c) {
            trackEvent("af_2c_complete_registration", params)
        }
    }

    fun trackEvent(
        eventType: String,
        value: Map<String, Any> = mapOf()
    ) {
        // Events and their debug log go out only when the build is neither in debug mode nor a
        // test environment.
        if (!BuildInfo.isDebugMode && !BuildInfo.isTestEnvironment) {
            AppsFlyerLib.getInstance().logEvent(AppContextHolder.context, eventType, value)
            Logger2.debug("AppsFlyer", "trackEvent: $eventType, params: $value")
        }
    }

    fun createInviteLink(
        channel: String? = null,
        campaign: String? = null,
        appendParameter: Map<String, String> = mutableMapOf()
    ): Single<String> {
        // Single.create is lazy: no link is generated until something subscribes, and each
        // subscription generates a new link.
        return Single.create { emitter ->
            generateInviteLink(
                channel, campaign, appendParameter, emitter
            )
        }
    }

    private fun generateInviteLink(
        channel: String?,
        campaign: String?,
        appendParameter: Map<String, String>,
        emitter: SingleEmitter<String>
    ) {
        AppsFlyerLib.getInstance().setAppInviteOneLink("YOUR_ONELINK_TEMPLATE_ID")
        val generator = ShareInviteHelper.generateInviteUrl(AppContextHolder.context)
        channel?.let { generator.setChannel(channel) }
        campaign?.let { generator.setCampaign(campaign) }
        generator.addParameters(appendParameter)
        generator.generateLink(
            AppContextHolder.context, object : CreateOneLinkHttpTask.ResponseListener {
                override fun onResponse(s: String?) {
                    // A null response still succeeds with an empty string, and the invite is
                    // logged only after success has been emitted.
                    emitter.onSuccess(s ?: "")
                    ShareInviteHelper.logInvite(AppContextHolder.context, channel, mutableMapOf<String, String>())
                }

                override fun onResponseError(s: String?) {
                    // tryOnError doesn't send the error to the global RxJava handler when the
                    // subscriber has already been disposed.
                    emitter.tryOnError(RuntimeException(s))
                }
            }
        )
    }
}
