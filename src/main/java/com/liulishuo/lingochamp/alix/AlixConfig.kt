/*
 * Implements the Alix SDK's EnvConfig as a singleton that answers from app-side helpers: the HTTP
 * client comes from ApiManager, identifiers from ContextHelper and BuildInfo, and URLs from
 * LCAppConfig. Two reactive sources are also exposed. tokenSubject is shared state that
 * AlixContext's delegate pushes tokens into. It is merged with TokenInterceptor's subject, and
 * observeUserId hands that merged stream to the SDK.
 */
package com.liulishuo.lingochamp.alix

import api.ApiManager
import app.build.AppContextHolder
import app.build.BuildInfo
import app.device.ContextHelper
import com.liulishuo.alix.EnvConfig
import com.liulishuo.center.utils.PremiumInterestHelper
import com.liulishuo.net.api.TokenInterceptor
import com.liulishuo.sdk.config.LCAppConfig
import constants.ConstantStrings
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import okhttp3.OkHttpClient

object AlixConfig : EnvConfig{

    /**
     * A PublishSubject keeps no last value, so a subscriber to tokenStream sees only tokens
     * emitted after it subscribes; in the code shown, AlixContext.setUserId is the only sender.
     */
    val tokenSubject = PublishSubject.create<String>()

    /**
     * merge subscribes to tokenSubject and the refresh subject together, so values from either
     * reach observers as they are emitted.
     */
    val tokenStream: Observable<String> = Observable.merge(tokenSubject, TokenInterceptor.getSubject())

    override fun createHttpClient(): OkHttpClient? {
        return ApiManager.getApiClient().buildClient(false)
    }

    override fun getAppType(): String {
        return ContextHelper.getVirtualDeviceId(AppContextHolder.getContext())
    }

    override fun getAppKey(): String {
        return ConstantStrings.getAgoraAppId()
    }

    override fun getAgoraBaseUrl(): String {
        // The scheme is added here, so the configured host value is used without one.
        return "https://" + LCAppConfig.Host.ALIX.url()
    }

    override fun getRegion(): String {
        return ContextHelper.getAppVersionName()
    }

    override fun isDebug(): Boolean {
        // Debug mode follows the test-environment flag from BuildInfo rather than the build type.
        return BuildInfo.isTestEnvironment()
    }

    override fun getHybridBaseUrl(): String {
        return LCAppConfig.WebUrls.alphaLessonListUrl()
    }

    override fun observeRefresh(): Observable<Unit>? {
        return PremiumInterestHelper.getPremiumStateSubject()
    }

    override fun observeUserId(): Observable<String> {
        // The SDK receives the merged stream, so a token pushed by either source reaches it.
        return tokenStream
    }

    override fun getChannel(): String {
        return ContextHelper.getVirtualDeviceId(AppContextHolder.getContext())
    }

    override fun getAppName(): String {
        return BuildInfo.getProductId()
    }

    override fun getAppLabel(): String {
        return "ZHENGHE"
    }

}
