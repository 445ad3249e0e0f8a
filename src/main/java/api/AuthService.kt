/*
 * Declares the Retrofit endpoints that check and renew the user's token on the account host.
 * validateToken returns an RxJava Single. refreshToken returns the body type itself, so it blocks
 * whichever thread calls it.
 */
package api

import com.google.gson.JsonObject
import com.liulishuo.net.model.RefreshTokenRequestModel
import com.liulishuo.sdk.config.LCAppConfig
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Account service (account host, api/v2): token validation and refresh.
 */
interface AuthService {
    @GET("auth/validate")
    fun validateToken(): Single<JsonObject>

    /** Synchronous (CommonType call adapter). */
    @POST("auth/initiate")
    fun refreshToken(@Body request: RefreshTokenRequestModel): AuthResponse

    class AuthenticationResult(
        val accessToken: String = "",
        val refreshToken: String = "",
        val expiresAtSec: Long = 0
    )

    class AuthResponse(val authenticationResult: AuthenticationResult = AuthenticationResult())

    companion object {
        /**
         * Rebuilt on every call. The trailing slash after api/v2 is what lets the relative paths
         * auth/validate and auth/initiate resolve under it.
         */
        fun baseUrl(): String = LCAppConfig.Host.ACCOUNT.url() + "api/v2/"
    }
}
