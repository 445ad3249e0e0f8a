/*
 * Declares a Retrofit endpoint that returns one page of pt results as an RxJava Single, plus a
 * factory that builds the service from the shared API client.
 */
package com.liulishuo.lingochamp.mine.api

import api.ApiManager
import com.liulishuo.lingochamp.mine.model.PtTimestampModel
import com.liulishuo.ui.paging.PagingModel
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface PtApi {
    
    @GET("pt/results")
    fun listResults(@Query("page") page: Int,
                    @Query("pageSize") pageSize: Int,
                    @Query("sort") sort: Sort): Single<PagingModel<PtTimestampModel>>

    enum class Sort {
        UNKNOWN, LEVEL_DESC
    }
}

internal object PtApiFactory : () -> PtApi {
    override fun invoke(): PtApi = ApiManager.apiClient.createServiceKt(PtApi::class)
}
