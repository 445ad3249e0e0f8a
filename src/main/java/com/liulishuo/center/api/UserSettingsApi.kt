/*
 * Reads and writes user settings, choosing between a general endpoint and a per-language endpoint.
 * The companion helpers default the language to the current user's study language. English goes to
 * users/setting, and every other language goes to lingo/{lang}/users/setting with an uppercased
 * code.
 */
package com.liulishuo.center.api

import com.liulishuo.center.helper.UserHelper
import com.liulishuo.model.common.BaseResponseModel
import com.liulishuo.model.common.SettingsModel
import io.reactivex.Single
import api.ApiManager
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface UserSettingsApi {
    @GET("users/setting")
    fun getUserSettings(): Single<SettingsModel>

    @PUT("users/setting")
    fun updateUserSettings(@Body settings: SettingsModel): Single<BaseResponseModel>

    @GET("lingo/{lang}/users/setting")
    fun getLanguageSettings(@Path("lang") language: String)
            : Single<SettingsModel>

    @PUT("lingo/{lang}/users/setting")
    fun updateLanguageSettings(
            @Body settings: SettingsModel,
            @Path("lang") language: String
    ): Single<BaseResponseModel>

    companion object {
        // Built eagerly when the companion object is initialised.
        private val impl: UserSettingsApi =
                ApiManager.apiClient.createApi(UserSettingsApi::class.java)

        // English uses the endpoint without a language path segment
        fun getSettingsForLanguage(language: String = UserHelper.user.studyLanguage.uppercase()): Single<SettingsModel> = when {
            // The match ignores case, so "en" still reaches the general endpoint, while "ja"
            // becomes the path lingo/JA/users/setting.
            language.equals("EN", ignoreCase = true) -> impl.getUserSettings()
            else -> impl.getLanguageSettings(language.uppercase())
        }

        // The default language is read from UserHelper.user on each call. The routing matches the
        // read path, so settings read for a language are written back to the same endpoint.
        fun updateSettingsForLanguage(@Body settings: SettingsModel, language: String = UserHelper.user.studyLanguage.uppercase()): Single<BaseResponseModel> = when {
            language.equals("EN", ignoreCase = true) -> impl.updateUserSettings(settings)
            else -> impl.updateLanguageSettings(settings, language.uppercase())
        }
    }
}
