/*
 * Declares the Retrofit call that fetches server configuration for the Google Play pay mode,
 * sending the device's default time zone ID, with one lazily created shared client.
 */
package com.liulishuo.center.api

import com.liulishuo.center.model.ServerConfigResponseModel
import io.reactivex.Single
import java.util.TimeZone
import api.ApiManager
import retrofit2.http.GET
import retrofit2.http.Query

interface ServerConfigApi {
    /**
     * The paymode value is fixed in the path string, and Retrofit appends timeZone as a second
     * query parameter.
     */
    @GET("lc_config?paymode=GOOGLE_PLAY")
    fun getServerConfig(@Query("timeZone") timeZone: String = TimeZone.getDefault().id): Single<ServerConfigResponseModel>

    companion object {
        private val impl: Lazy<ServerConfigApi> =
                lazy { ApiManager.apiClient.createApi(ServerConfigApi::class.java) }

        fun getApi() = impl.value
    }
}
