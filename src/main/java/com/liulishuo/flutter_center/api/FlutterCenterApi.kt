/*
 * Declares the Retrofit POST endpoint for badge achievement. getApi hands out a single RxJava2
 * instance, created by ApiManager on first use.
 */
package com.liulishuo.flutter_center.api

import com.liulishuo.flutter_center.model.BadgeAchieveRequestModel
import io.reactivex.Single
import api.ApiManager
import com.liulishuo.net.api.ApiExecutionType
import retrofit2.http.Body
import retrofit2.http.POST

interface FlutterCenterApi {
    @POST("badge/achieve")
    fun achieveBadge(@Body badgeAchieveRequestModel: BadgeAchieveRequestModel): Single<Any>

    companion object {
        // Kotlin's default lazy is synchronized, so createApi runs only once even if the first
        // getApi calls race.
        private val api = lazy {
            ApiManager.getInstance().createApi(FlutterCenterApi::class.java, ApiExecutionType.RxJava2)
        }

        /**
         * 获取类单例
         *
         * @return FlutterCenterApi
         */
        fun getApi() = api.value
    }
}
