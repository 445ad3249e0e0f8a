/*
 * Exposes a Retrofit service that posts performance-event bodies as RxJava2 Singles, using either
 * a plain route or a language-prefixed route. The companion object builds the service once,
 * against the configured base URL. Callers use postPerfEventForLanguage, which chooses the route.
 */
package app.perf

import api.ApiManager
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.model.common.BaseResponseModel
import com.liulishuo.net.api.ApiExecutionType
import com.liulishuo.sdk.config.ApiConfig
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import java.util.Locale

interface PerfEventApi {
    @POST("perf/event")
    fun postPerfEvent(@Body requestBody: RequestBody): Single<BaseResponseModel>

    @POST("lingo/{lang}/perf/event")
    fun postLangPerfEvent(@Body requestBody: RequestBody, @Path("lang") lang: String): Single<BaseResponseModel>

    companion object PerfEventHolder {

        private val api: PerfEventApi

        init {
            api = ApiManager.apiClient
                    .createService(PerfEventApi::class.java,
                            ApiConfig.baseUrl(),
                            ApiExecutionType.RxJava2,
                            true)
        }

        // The "EN" check ignores case. Any other code is uppercased with Locale.ROOT, so "ja"
        // posts to lingo/JA/perf/event. The default reads the user's study language on every call.
        fun postPerfEventForLanguage(requestBody: RequestBody,
                                     language: String = UserHelper.getUser().studyLanguage): Single<BaseResponseModel> =
                if (language.equals("EN", true)) api.postPerfEvent(requestBody)
                else api.postLangPerfEvent(requestBody, language.uppercase(Locale.ROOT))
    }
}
