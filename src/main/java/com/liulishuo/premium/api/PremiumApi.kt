/*
 * Declares Retrofit endpoints for payment receipts, orders and Google Play subscription info, plus
 * two user lookups, each returning an RxJava2 Single that issues its request when subscribed. The
 * companion object builds a single implementation lazily through ApiManager with the RxJava2
 * execution type and returns that same instance from every getApi call.
 */
package com.liulishuo.premium.api

import com.liulishuo.model.common.BaseResponseModel
import com.liulishuo.model.premium.CreateOrderRequestModel
import com.liulishuo.model.premium.CreateOrderResponseModel
import com.liulishuo.model.premium.SubscriptionInfoRequestModel
import com.liulishuo.model.premium.SubscriptionInfoResponseModel
import com.liulishuo.model.premium.UserEffectiveInterestsResponseModel
import com.liulishuo.model.premium.UserTripartitesResponseModel
import com.liulishuo.model.premium.VerifyRequestModel
import com.liulishuo.net.api.ApiExecutionType
import api.ApiManager
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface PremiumApi {
    @POST("payment/receipts/verify")
    fun verifyReceipt(@Body request: VerifyRequestModel): Single<BaseResponseModel>

    @GET("users/interest/effective")
    fun getEffectiveInterests(): Single<UserEffectiveInterestsResponseModel>

    @GET("users/tripartites")
    fun getTripartites():Single<UserTripartitesResponseModel>

    @POST("payment/orders")
    fun createOrder(@Body request: CreateOrderRequestModel): Single<CreateOrderResponseModel>

    @POST("payment/google_play/subscription_info")
    fun getSubscriptionInfo(@Body request: SubscriptionInfoRequestModel): Single<SubscriptionInfoResponseModel>

    companion object {
        // Kotlin's lazy is synchronized by default, so concurrent first calls still create the
        // implementation only once, and later calls reuse the cached value.
        private val api: Lazy<PremiumApi> = lazy { ApiManager.getApi().create(PremiumApi::class.java, ApiExecutionType.RxJava2) }

        fun getApi(): PremiumApi {
            return api.value
        }
    }
}
