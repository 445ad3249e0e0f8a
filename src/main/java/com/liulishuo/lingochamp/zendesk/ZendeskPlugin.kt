/*
 * Connects the app to the Zendesk support SDK. Construction initializes the SDK once and keeps its
 * identity in step with the current user and its help-center locale in step with the app language.
 * All three ticket-building calls delegate to ZendeskTicketSubmitter with serialized fields.
 * openZendeskHelp opens either native Zendesk screens or the Flutter ZendeskHomeActivity,
 * depending on FeedbackGate, and openZendeskTicket wires a Flutter engine's method channel to
 * ZendeskFlutterBridge.
 */
package com.liulishuo.lingochamp.zendesk

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import app.build.AppContextHolder
import app.build.BuildInfo
import feedback.FeedbackGate
import feedback.FieldSerializer
import app.feedback.ZendeskTicketSubmitter
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.plugin.iml.IZendeskPlugin
import com.liulishuo.center.report.model.ZendeskField
import com.liulishuo.center.report.model.ZendeskSubject
import com.liulishuo.engzo.language.LCLanguage
import com.liulishuo.lingochamp.zendesk.activity.ZendeskHomeActivity
import com.liulishuo.lingochamp.zendesk.utils.ZendeskFlutterBridge
import com.liulishuo.model.user.User
import com.liulishuo.ui.fragment.BaseActivity
import com.liulishuo.ums.UmsIdentityProvider
import com.zendesk.logger.Logger
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import java.util.Locale
import lifecycle.ActivityTracker
import constants.ConstantStrings
import zendesk.core.AnonymousIdentity
import zendesk.core.Zendesk
import zendesk.support.Support
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.request.RequestActivity

class ZendeskPlugin: IZendeskPlugin {
    init {
        initZendesk(AppContextHolder.getContext())
    }

    /**
     * Maps the app language to the help-center locale: zh becomes Traditional Chinese, en becomes
     * US English, and any other code passes through as a language-only Locale, e.g. "ja" gives
     * Locale("ja").
     */
    private fun resolveLocale(): Locale {
        val language = LCLanguage.locale.language
        return when (language) {
            "zh" -> Locale.TRADITIONAL_CHINESE
            "en" -> Locale.US
            else -> Locale(language)
        }
    }

    @SuppressLint("CheckResult")
    fun initZendesk(context: Context) {
        val zendesk = Zendesk.INSTANCE
        // Returns early when the SDK singleton is already initialized, so repeated construction
        // adds no second init, subscription or callback.
        if (zendesk.isInitialized) return

        // SDK logging is turned on only in the test environment.
        Logger.setLoggable(BuildInfo.isTestEnvironment())
        zendesk.init(
            context,
            ZENDESK_BASE_URL,
            ConstantStrings.zendeskAppId(),
            ConstantStrings.zendeskClientId()
        )

        // Support is initialized after Zendesk because it takes the initialized instance.
        Support.INSTANCE.init(zendesk)

        // Each user emitted by userSubject resets the anonymous identity; the subscription result
        // is not kept, hence the CheckResult suppression.
        UserHelper.userSubject.subscribe { user ->
            applyUserIdentity(user)
        }

        val setZendeskLocale = {
            Support.INSTANCE.setHelpCenterLocaleOverride(resolveLocale())
        }
        // Applied once now and again on every configuration change via ZendeskConfigCallbacks, so
        // a language switch updates the help center.
        setZendeskLocale()

        context.registerComponentCallbacks(ZendeskConfigCallbacks(setZendeskLocale))
    }

    private fun applyUserIdentity(user: User) {
        Zendesk.INSTANCE.setIdentity(
            AnonymousIdentity.Builder()
                .withNameIdentifier(
                    if (UserHelper.isLoggedIn) {
                        user.login
                    } else {
                        UmsIdentityProvider(AppContextHolder.getContext(), "").getDeviceId()
                    }
                )
                .build()
        )
    }

    override fun buildZendeskUrl(
        subject: String,
        description: String,
        fieldList: List<ZendeskField>
    ): String {
        return ZendeskTicketSubmitter.submitTicket(
            subject,
            description,
            FieldSerializer.serialize(fieldList)
        )
    }

    private fun openRoute(context: Context, pageRoute: String) {
        // Routes not listed here open nothing; both feedback routes open the request screen.
        when (pageRoute) {
            "/zendesk/feedback", "/zendesk/feedback?category=me&page_name=rate_us" -> {
                RequestActivity.builder().show(context)
            }
            "/zendesk/categories" -> {
                HelpCenterActivity.builder().show(context)
            }
        }
    }

    override fun buildZendeskTicketBody(
        uuid: String,
        subject: String,
        description: String,
        fieldList: MutableList<ZendeskField>
    ) = ZendeskTicketSubmitter.submitTicket(
        subject,
        description,
        FieldSerializer.serialize(fieldList),
        uuid
    )

    /**
     * Only configuration changes matter here; the memory callbacks are required by the interface
     * and do nothing.
     */
    private class ZendeskConfigCallbacks(
        private val localeUpdater: () -> Unit
    ) : ComponentCallbacks2 {
        override fun onConfigurationChanged(newConfig: Configuration) {
            localeUpdater()
        }
        override fun onLowMemory() {}
        override fun onTrimMemory(level: Int) {}
    }

    override fun openZendeskTicket(activity: BaseActivity, flutterEngine: Any) {
        (flutterEngine as? FlutterEngine)?.let {
            MethodChannel(it.dartExecutor.binaryMessenger, FLUTTER_NAME)
                .apply {
                    setMethodCallHandler(ZendeskFlutterBridge(activity, this))
                }
        }
    }

    override fun getZendeskSubjectId(
        subject: ZendeskSubject,
        description: String,
        fieldList: List<ZendeskField>
    ) = ZendeskTicketSubmitter.submitTicket(
        subject.subject,
        description,
        FieldSerializer.serialize(fieldList)
    )

    override fun openZendeskHelp(context: Context, pageRoute: String) {
        // With the gate on, the native screens are shown from an Activity: the given one, or else
        // the tracker's bottom activity, and nothing opens if there is none.
        if (FeedbackGate.isFeatureEnabled) {
            if (context is Activity) {
                openRoute(context, pageRoute)
            } else {
                ActivityTracker.getBottomActivity()?.let {
                    openRoute(it, pageRoute)
                }
            }
        } else {
            // With the gate off, the route goes to the Flutter support screen instead.
            ZendeskHomeActivity.launch(context, pageRoute)
        }
    }

    companion object {
        private const val ZENDESK_BASE_URL = "https://helpdesk.example"
        private const val FLUTTER_NAME = "com.lingochamp/zendesk"
    }
}
