/*
 * Declares Retrofit endpoints for reading and uploading a study plan and for reading the current
 * level. Each has a default form and a lingo/{lang} form, and their paths resolve against the base
 * URL of the client from ApiManager. The companion holds one lazily built implementation. It wraps
 * each endpoint pair in a function that reads the current user on every call, so a change of study
 * language applies to the next request without rebuilding anything.
 */
package com.liulishuo.lingochamp.sp.api

import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.model.SpPlanResponseModel
import com.liulishuo.center.model.SpUploadPlanRequestModel
import com.liulishuo.model.common.BaseResponseModel
import com.liulishuo.model.pc.LevelIndexModel
import com.liulishuo.net.api.ApiExecutionType
import io.reactivex.Single
import api.ApiManager
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

internal interface SPApi {

    @GET("plan")
    fun getPlan(): Single<SpPlanResponseModel>

    @PUT("plan")
    fun uploadPlan(@Body spUploadPlanRequestModel: SpUploadPlanRequestModel): Single<BaseResponseModel>

    @GET("pc/level/current")
    fun getCurrentLevel(): Single<LevelIndexModel>

    @PUT("lingo/{lang}/plan")
    fun uploadPlanByLang(@Body spUploadPlanRequestModel: SpUploadPlanRequestModel, @Path("lang") lang: String): Single<BaseResponseModel>

    @GET("lingo/{lang}/plan")
    fun getPlanByLang(@Path("lang") lang: String): Single<SpPlanResponseModel>

    @GET("lingo/{lang}/level/current")
    fun getCurrentLevelByLang(@Path("lang") lang: String): Single<LevelIndexModel>

    companion object {
        // Built on first access and reused afterwards; Kotlin's lazy is synchronized by default,
        // so concurrent first callers get the same instance.
        val IMPL: SPApi by lazy {
            ApiManager.getApiClient()
                .createApi(SPApi::class.java, ApiExecutionType.RxJava2)
        }

        // English uses the default endpoints; other study languages go through the lingo/{lang} routes.
        fun getPlan(): Single<SpPlanResponseModel> =
            if (UserHelper.getUser().isEnglish) {
                IMPL.getPlan()
            } else {
                // The language code is uppercased before it fills the path, so a study language of
                // "fr" requests lingo/FR/plan.
                IMPL.getPlanByLang(UserHelper.getUser().studyLanguage.uppercase())
            }

        fun uploadPlan(spUploadPlanRequestModel: SpUploadPlanRequestModel): Single<BaseResponseModel> =
            if (UserHelper.getUser().isEnglish) {
                IMPL.uploadPlan(spUploadPlanRequestModel)
            } else {
                IMPL.uploadPlanByLang(
                    spUploadPlanRequestModel,
                    UserHelper.getUser().studyLanguage.uppercase()
                )
            }

        fun getCurrentLevel(): Single<LevelIndexModel> =
            if (UserHelper.getUser().isEnglish) {
                IMPL.getCurrentLevel()
            } else {
                IMPL.getCurrentLevelByLang(UserHelper.getUser().studyLanguage.uppercase())
            }
    }
}
