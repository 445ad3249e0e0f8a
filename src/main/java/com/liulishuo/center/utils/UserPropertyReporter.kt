/*
 * Collects app, device, locale and attribution properties and sends them to the user-property API
 * for the given user, then reports the outcome through optional callbacks. The callback observer
 * runs the ErrorToastObserver base handling before invoking the caller's lambda.
 */
package com.liulishuo.center.utils

import android.text.TextUtils
import app.device.ContextHelper
import app.prefs.AdminConfig
import app.tracking.AppsFlyerTracker
import com.liulishuo.center.api.UserPropertyApi
import com.liulishuo.engzo.language.LCLanguage
import com.liulishuo.model.user.User
import com.liulishuo.model.user.UserPropertyRequestModel
import com.liulishuo.ui.subscriber.ErrorToastObserver

import java.util.TimeZone

class UserPropertyReporter {

    companion object {

        fun reportUserProperties(
            user: User,
            onSuccess: (() -> Unit)?,
            onError: ((String?) -> Unit)?,
        ) {
            val versionName = ContextHelper.getAppVersionName()
            val country = LCLanguage.getSystemLocale().country
            val deviceModel = ContextHelper.getModel()
            val deviceBrand = ContextHelper.getDeviceName()
            val language = LCLanguage.languageCode
            val timeZone = TimeZone.getDefault().id
            val platformVersion = ContextHelper.getOsVersion()
            val newRegister = user.isNewRegister
            // takeIf turns empty stored attribution values into null, so the request never carries
            // an empty string for these three.
            val installSource = AdminConfig.prefs.getStringOrNull("install_source")
                .takeIf { TextUtils.isEmpty(it).not() }
            val defaultCampaign = AdminConfig.prefs.getStringOrNull("campaign")
                .takeIf { TextUtils.isEmpty(it).not() }
            val afStatus = AdminConfig.prefs.getStringOrNull("af_status")
                .takeIf { TextUtils.isEmpty(it).not() }
            val afUid = AppsFlyerTracker.getAppsFlyerUid()

            // Arguments are positional, so their order must match the UserPropertyRequestModel
            // constructor.
            val requestBody = UserPropertyRequestModel(
                versionName,
                country,
                deviceModel,
                deviceBrand,
                language,
                timeZone,
                platformVersion,
                newRegister,
                afStatus,
                installSource,
                defaultCampaign,
                afUid,
            )

            val t = UserPropertyApi.getApi().updateProperty(requestBody)
            // The callback takes onError before onSuccess, the reverse of this method's parameter
            // order.
            t.subscribe(UserPropertyCallback(onError, onSuccess))
        }

        class UserPropertyCallback(
            private val onError: ((String?) -> Unit)?,
            private val onSuccess: (() -> Unit)?,
        ) : ErrorToastObserver<Any>(false) {
            /**
             * The base handler runs first, then the caller receives only the exception message,
             * which may be null.
             */
            override fun onError(e: Throwable) {
                super.onError(e)
                onError?.invoke(e.message)
            }

            /**
             * The response body is ignored, and the caller receives only a signal.
             */
            override fun onSuccess(t: Any) {
                super.onSuccess(t)
                onSuccess?.invoke()
            }
        }
    }
}
