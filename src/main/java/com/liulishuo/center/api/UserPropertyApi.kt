/*
 * Declares Retrofit calls that update a user property, fetch the user's profile and fetch the
 * current level, all served through one lazily created shared implementation.
 */
package com.liulishuo.center.api

import com.liulishuo.model.common.BaseResponseModel
import com.liulishuo.model.pc.LevelIndexModel
import com.liulishuo.model.user.UserInfoModel
import com.liulishuo.model.user.UserPropertyRequestModel
import io.reactivex.Single
import api.ApiManager
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

interface UserPropertyApi {
    /**
     * The whole request model goes as the JSON body of a PUT, and only the common base response
     * model comes back.
     */
    @PUT("user_gray/property")
    fun updateProperty(@Body request: UserPropertyRequestModel): Single<BaseResponseModel>

    @GET("users/profile")
    fun getProfile(): Single<UserInfoModel>

    @GET("pc/level/current")
    fun getCurrentLevel(): Single<LevelIndexModel>

    companion object {
        private val impl: Lazy<UserPropertyApi> =
                lazy { ApiManager.apiClient.createApi(UserPropertyApi::class.java) }

        fun getApi() = impl.value
    }
}
