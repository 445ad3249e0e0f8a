/*
 * Sets up the push SDK with an FCM channel and binds the device's push token to the push server.
 * initSdk configures the PushManager that the other methods reach through getInstance. setupPush
 * installs PushListener and registers for a logged-in user; the SDK then reports a token to
 * onGetToken. If the stored flag "sp.bool.push_enable" (default true) is on, onGetToken calls
 * registerPush. That binds through PushBindClient, using an OkHttp client that stamps device and
 * access-token headers on each request.
 */
package notification

import android.app.Application
import android.content.Context
import android.os.Bundle
import app.account.AccountModule
import app.build.AppContextHolder
import app.build.BuildInfo
import app.device.ContextHelper
import logging.Logger2
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.sdk.config.LCAppConfig
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import push.PushClickTracker
import push.PushSdkDelegate
import push.fcm.FcmBridge
import pushapi.PushBindClient
import push.PushCallback
import push.PushManager
import push.PushSdkConfig

object PushNotifier {

    private fun registerPush(context: Context, pushToken: String) {
        val deviceId = ContextHelper.getPersistedDeviceId(context)
        val userId = UserHelper.getLoginName()
        val id = ContextHelper.getVirtualDeviceId()
        // canBindAlias is checked with deviceId and canBindTag with userId; each result decides
        // whether that value is sent in the bind call.
        val fcmRegistrationOk = PushManager.getInstance().canBindAlias(context, deviceId)
        val aliasOk = PushManager.getInstance().canBindTag(context, userId)
        val okHttpClient = OkHttpClient().newBuilder().addInterceptor { chain -> addDeviceHeaders(id, chain) }.build()
        // The third and fourth bind arguments are null whenever the matching check returned false,
        // so binding proceeds with only the token.
        PushBindClient(LCAppConfig.Host.PUSH.url(), okHttpClient).bindAsync({ success, token, alias, tag ->
            logBindResponse(success, token, alias, tag)
        }, pushToken, if (fcmRegistrationOk) deviceId else null, if (aliasOk) userId else null)
    }

    /**
     * Both sDeviceId and deviceId carry the virtual device id, not the persisted one. The access
     * token is read on each request, so the value current at request time is sent.
     */
    private fun addDeviceHeaders(id: String, chain: Interceptor.Chain): Response {
        val a = chain.request().newBuilder()
        a.addHeader("appId", BuildInfo.getProductId())
        a.addHeader("sDeviceId", id)
        a.addHeader("deviceId", id)
        a.addHeader("token", UserHelper.getUser().accessToken)
        return chain.proceed(a.build())
    }

    private fun logBindResponse(success: Boolean, token: String, alias: String?, tag: String?) {
        Logger2.info("NotificationBlock", "onBindResponse %b, token %s, alias %s, tag %s", success, token, alias, tag)
    }

    fun initSdk() {
        PushSdkConfig.setDelegate(PushSdkDelegate())
        PushManager.init(PushManager.Builder().addChannel(FcmBridge()).build())
    }

    /**
     * Returns early when the stored flag already equals the request, so repeated calls neither
     * re-register nor re-bind.
     */
    fun setPushEnabled(enabled: Boolean) {
        val sp = AccountModule.instance
        if (sp.getBoolean("sp.bool.push_enable", true) == enabled) {
            return
        }
        sp.put("sp.bool.push_enable", enabled)
        if (enabled) {
            setupPush(AppContextHolder.getContext() as Application)
        } else {
            // Disabling keeps the SDK registered but rebinds with the placeholder "invalid_token"
            // in place of the real token.
            registerPush(AppContextHolder.getContext(), "invalid_token")
        }
    }

    fun setupPush(application: Application) {
        try {
            // With an empty login name, nothing is registered. Any exception below is logged and
            // not rethrown.
            if (UserHelper.getLoginName() == "") {
                return
            }
            PushManager.getInstance().setCallback(application, PushListener(application))
            PushManager.getInstance().register(application)
        } catch (e: Exception) {
            Logger2.error("NotificationBlock", e, "Notification setup error!")
        }
    }

    fun teardownPush(context: Context) {
        try {
            PushManager.getInstance().unregister(context)
        } catch (e: Exception) {
            Logger2.error("NotificationBlock", e, "unSetup failed")
        }
    }

    class PushListener(private val application: Application) : PushCallback {

        override fun onGetNormalMessage(s: String, bundle: Bundle) {
            Logger2.info("NotificationBlock", "push onGetNormalMessage:$s")
        }

        override fun onGetToken(token: String) {
            Logger2.info("NotificationBlock", "push onGetToken:$token")
            try {
                // Uses the same flag and default as setPushEnabled, so binding happens unless push
                // was explicitly turned off.
                if (AccountModule.instance.getBoolean("sp.bool.push_enable", true)) {
                    PushNotifier.registerPush(application, token)
                }
            } catch (e: Exception) {
                Logger2.error("NotificationBlock", e, "Notification bindAsync error!")
            }
        }

        override fun onOpenNotifyMessage(pushMessage: String) {
            Logger2.info("NotificationBlock", "push onOpenNotifyMessage:$pushMessage")
            PushClickTracker.handleClick(pushMessage)
        }

    }
}
