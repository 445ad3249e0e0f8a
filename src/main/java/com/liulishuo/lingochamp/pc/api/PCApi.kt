/*
 * Declares the Retrofit GET endpoints for levels, user levels, level results, the current level
 * and recommended master classes. Its companion builds one shared implementation on first access,
 * through ApiManager's client with the RxJava2 execution type.
 */
package com.liulishuo.lingochamp.pc.api

import api.ApiManager
import com.liulishuo.center.model.MCRecomResModel
import com.liulishuo.lingochamp.pc.model.PCLevelResponseModel
import com.liulishuo.lingochamp.pc.model.PCLevelsResponseModel
import com.liulishuo.lingochamp.pc.model.PcCurrLevelResponseModel
import com.liulishuo.lingochamp.pc.model.PcLTResultResponseModel
import com.liulishuo.lingochamp.pc.model.PcLevelResultModel
import com.liulishuo.lingochamp.pc.model.PcUserLevelResponseModel
import com.liulishuo.net.api.ApiExecutionType
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Endpoints returning Single are consumed reactively; fetchUserLevel and fetchLevel return the model
 * directly.
 */
interface PCApi {

    @GET("pc/levels")
    fun getLevels(): Single<PCLevelsResponseModel>

    @GET("pc/levels/{level_id}")
    fun getLevel(@Path("level_id") levelId: String): Single<PCLevelResponseModel>

    @GET("pc/user_levels/{level_id}")
    fun getUserLevel(@Path("level_id") levelId: String): Single<PcUserLevelResponseModel>

    /**
     * Unlike the other level endpoints, this path takes a numeric level rather than a level_id
     * string.
     */
    @GET("pc/lt/{level}/result")
    fun getLtResult(@Path("level") level: Int): Single<PcLTResultResponseModel>

    /**
     * Same path as getUserLevel, but returns the model itself instead of a Single.
     */
    @GET("pc/user_levels/{level_id}")
    fun fetchUserLevel(@Path("level_id") levelId: String): PcUserLevelResponseModel

    /**
     * Same path as getLevel, but returns the model itself instead of a Single.
     */
    @GET("pc/levels/{level_id}")
    fun fetchLevel(@Path("level_id") levelId: String): PCLevelResponseModel

    @GET("pc/levels/{level_id}/result")
    fun getLevelResult(@Path("level_id") levelId: String): Single<PcLevelResultModel>

    @GET("pc/level/current")
    fun getCurrentLevel(): Single<PcCurrLevelResponseModel>

    /**
     * levelId is sent as a query parameter, not as part of the path.
     */
    @GET("master_class/recommend")
    fun getRecommendMasterClasses(@Query("levelId") levelId: String): Single<MCRecomResModel>

    companion object {
        // Kotlin's lazy is synchronized by default, so createApi runs once even if several threads
        // read api first.
        private val lazyApi = lazy {
            ApiManager.apiClient.createApi(PCApi::class.java, ApiExecutionType.RxJava2)
        }

        val api: PCApi
            get() = lazyApi.value
    }
}
