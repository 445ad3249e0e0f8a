/*
 * Adds a Bearer access token to outgoing requests. When a response is 401, it refreshes the token
 * once under a shared lock and resends the request with the new token. The user field holds the
 * credentials: a successful refresh updates them in place, saves the user and emits the new token,
 * while a failed refresh clears the user. A 401 that remains is tracked and pushed to the
 * unauthorised subject.
 */
package com.liulishuo.net.api

import analytics.UmsTracker
import android.annotation.SuppressLint
import api.AuthService
import com.liulishuo.model.user.User
import com.liulishuo.net.model.NetUnAuth
import com.liulishuo.net.model.RefreshTokenRequestModel
import app.user.UserHelper2
import io.reactivex.subjects.PublishSubject
import logging.Logger2
import io.reactivex.android.schedulers.AndroidSchedulers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import user.UserHolder

class TokenInterceptor: Interceptor {

    companion object TokenInterceptorCompanion {
        private val tokenRefreshSubject = PublishSubject.create<String>()!!
        /**
         * This lock lives in the companion, so refreshes from every TokenInterceptor instance are
         * serialised.
         */
        private val lock = Any()

        fun getSubject(): PublishSubject<String> {
            return tokenRefreshSubject
        }

        @SuppressLint("CheckResult")
        fun observeUnauthorized() {
            api.ApiManager.apiClient.createService(AuthService::class.java)
                    .validateToken()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { _: Any?, _: Throwable? ->  }
        }
    }

    var user: User? = null
    private var forceRefresh = false

    override fun intercept(chain: Interceptor.Chain): Response {
        // The token is captured before sending so that, after a 401, it can be compared with the
        // current one to see whether another thread already refreshed.
        val currentAccessToken = user?.accessToken

        val oldRequest = chain.request()
        // Without a token, the request is sent with no Authorization header added.
        val newRequest = if (currentAccessToken.isNullOrEmpty()) {
            oldRequest.newBuilder().build()
        } else {
            attachToken(oldRequest, currentAccessToken!!)
        }

        var response = chain.proceed(newRequest)
        if (response.code() == 401 || forceRefresh) {
            // Say threads A and B both sent token T1 and got 401. A refreshes to T2. B then finds
            // T1 != T2, skips the refresh and only resends with T2.
            synchronized(lock) {
                // 1.不是从预置token进入 && 当前token == 预置token
                if (!currentAccessToken.isNullOrEmpty() && currentAccessToken == user?.accessToken) {
                    try {
                        refreshToken(newRequest)
                    } catch (exception: java.io.IOException) {
                        // The 401 response is closed before rethrowing so its connection is
                        // released.
                        response.close()
                        throw exception
                    }
                }
                // 2.判断token是否放空
                val latestToken = user?.accessToken
                // After a failed refresh, user is null, so the original 401 response is returned
                // unchanged.
                if (latestToken.isNullOrEmpty()) {
                    Logger2.info("LCTokenInterceptor", "refreshToken empty ,return 401 response")
                } else {
                    // The first response is closed before proceeding again so its connection is
                    // freed.
                    response.close()
                    Logger2.info("LCTokenInterceptor", "refreshToken resend request url is: " + newRequest.url())
                    val finalRequest = attachToken(newRequest,  user?.accessToken!!)
                    response = chain.proceed(finalRequest)
                    forceRefresh = false
                    Logger2.info("LCTokenInterceptor", "refreshToken resend response url is: " + finalRequest.url() + ", response code is: " + response.code())
                }
            }
        }
        // This catches both a 401 where no refresh was possible and a resend that was still
        // rejected.
        if (response.code() == 401) {
            // 上报登录过期
            UmsTracker.trackEvent("token_refresh_failed")

            api.ApiManager.apiClient.unAuthSubject.onNext(NetUnAuth(response.code()))
        }
        return response
    }

    /**
     * removeHeader before addHeader leaves exactly one Authorization header.
     */
    private fun attachToken(request: Request, token: String): Request {
        return request.newBuilder()
                .removeHeader("Authorization")
                .addHeader("Authorization", "Bearer $token")
                .build()
    }

    /**
     * Runs synchronously on the calling thread while holding lock. A network exception is rethrown
     * and leaves the user as is; any other exception is caught and counts as failure.
     */
    private fun refreshToken(oldRequest: Request) {
        var success = false
        try {
            Logger2.info("LCTokenInterceptor", "refreshToken start url is %s", oldRequest.url())
            val currentUser: User? = user
            // Both tokens are required; if either is empty, nothing is requested, success stays
            // false and the user is cleared below.
            if (currentUser != null && currentUser.accessToken.isNotEmpty()
                    && currentUser.refreshToken.isNotEmpty()) {
                val request = RefreshTokenRequestModel(currentUser.accessToken, currentUser.refreshToken)
                val response = api.ApiManager.plainApiClient
                        .createServiceWithUrl(AuthService::class.java, AuthService.baseUrl(),
                                ApiExecutionType.CommonType)
                        .refreshToken(request)
                // The fields are updated on the same User object this interceptor holds, so
                // intercept's re-read of user?.accessToken sees the new token.
                currentUser.accessToken = response.authenticationResult.accessToken
                currentUser.refreshToken = response.authenticationResult.refreshToken
                Logger2.info("LCTokenInterceptor", "refreshToken success")
                UserHelper2.saveUser(currentUser)
                api.ApiManager.user = currentUser
                tokenRefreshSubject.onNext(currentUser.accessToken)
                EventBus.getDefault().post(UserHolder(currentUser))
                success = true
            }
        } catch (exception: java.lang.Exception) {
            Logger2.error("LCTokenInterceptor", exception, "refreshToken exception")
            // Retrofit's proxy wraps the IOException of this undeclared-throws call.
            val cause = (exception as? java.lang.reflect.UndeclaredThrowableException)?.undeclaredThrowable ?: exception
            if (cause is java.io.IOException) throw cause
        } finally {
            Logger2.info("LCTokenInterceptor", "refreshToken end url is " + oldRequest.url())
        }
        // This is reached only when no exception escaped, meaning missing credentials or a
        // non-network error.
        if (!success) {
            // failed to refresh token, clear the user
            user = null
            // A blank User is saved in place of the old one, and with user now null, later
            // requests carry no Authorization header.
            val emptyUser = User()
            UserHelper2.saveUser(emptyUser)
        }
    }
}
