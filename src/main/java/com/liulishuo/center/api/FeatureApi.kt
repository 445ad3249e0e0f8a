/*
 * Exposes the features endpoint as a Retrofit property, with IMPL building the client once,
 * lazily, on first access.
 */
package com.liulishuo.center.api

import com.liulishuo.center.model.FeaturesResponseModel
import api.ApiManager
import io.reactivex.Single
import retrofit2.http.GET

interface FeatureApi {
    /**
     * The get target puts GET on the property's getter.
     */
    @get:GET("features")
    val features: Single<FeaturesResponseModel>

    companion object {
        val IMPL: FeatureApi
            get() = FeatureApi.apiLazy.value

        private val apiLazy = lazy {
            ApiManager.getApiClient()
                .createApi(FeatureApi::class.java)
        }
    }
}
