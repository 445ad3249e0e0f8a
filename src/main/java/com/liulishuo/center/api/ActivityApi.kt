/*
 * Declares Retrofit GET calls for user activity info and random activity bank records, each
 * returning an RxJava Single. The client is created lazily on first access to IMPL and reused
 * after that.
 */
package com.liulishuo.center.api

import com.liulishuo.center.model.BatchGetUserActivityInfoResponseModel
import com.liulishuo.center.model.RandActBankRecordResponseModel
import api.ApiManager
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface ActivityApi {
    @GET("user_activity/list")
    fun getUserActivityInfo(@Query("actCodes[]")
        vararg codes: String): Single<BatchGetUserActivityInfoResponseModel>

    @GET("activity/bank/record/rand")
    fun getRandBankRecords(@Query("tags[]")
        vararg tags: String): Single<RandActBankRecordResponseModel>

    companion object {
        val IMPL: ActivityApi
            get() = ActivityApi.apiLazy.value

        private val apiLazy = lazy {
            ApiManager.getApiClient()
                .createApi(ActivityApi::class.java)
        }
    }
}
