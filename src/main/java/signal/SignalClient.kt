/*
 * Builds a new Retrofit client on each call to reach the signal endpoints.
 * getSignalServerAccount() uses the configured base URL. postFormData() targets a URL taken from
 * the form model, adds Basic auth and JSON headers, and sends the form string converted to a JSON
 * object. Both share createHttpClient(), which derives from the optional injected OkHttpClient and
 * adds the app's common parameters and, optionally, body logging.
 */
package signal

import android.util.Base64

import app.alix.AlixRegistry

import com.google.gson.JsonObject
import com.liulishuo.alix.model.FormDataJSParamsModel

import io.reactivex.Observable

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class SignalClient(
  private val baseUrl: String,
  private val loggingEnabled: Boolean,
  private val httpClient: OkHttpClient?
) {

  /**
   * This request adds no auth headers, only the common parameters and optional logging.
   */
  fun getSignalServerAccount(): Observable<String> = createRetrofit(
      baseUrl,
      createHttpClient(httpClient, null)
  ).create(SignalApi::class.java).fetchSignalServerAccount()

  fun postFormData(formDataParamsModel: FormDataJSParamsModel): Observable<JsonObject> {
    // Retrofit requires a base URL ending in "/", and submitForm's "." then resolves to this
    // directory. So a URL ending in "form" becomes "form/", and a null URL becomes just "/".
    var endpoint = formDataParamsModel.url ?: ""
    if (!endpoint.endsWith("/")) {
      endpoint = "$endpoint/"
    }
    val username = formDataParamsModel.username
    val password = formDataParamsModel.password
    val requestBody = formDataParamsModel.data
    // Basic auth encodes "username:password" as Base64; NO_WRAP keeps line breaks out of the
    // header value.
    val encodedUserPwd = Base64.encodeToString("$username:$password".toByteArray(), Base64.NO_WRAP)
    val interceptor =
      HeaderInterceptor().apply {
        add("Authorization", String.format("Basic $encodedUserPwd"))
        add("Accept", "application/json")
        add("Content-Type", "application/json")
      }
    return createRetrofit(
        endpoint,
        createHttpClient(
            httpClient = httpClient,
            interceptor = interceptor
        )
    ).create(SignalApi::class.java)
        .submitForm(parseFormData(requestBody.orEmpty()))
  }

  // Turns "key=value&key=value" into a JSON object, skipping malformed pairs
  private fun parseFormData(data: String): JsonObject {
    val jsonObject =
      JsonObject().apply {
        // Values are not URL-decoded. Example: "a=1&b=&=x&c=2=3" gives {"a":"1","b":""}, because
        // "=x" has an empty key and "c=2=3" splits into three parts. A repeated key keeps its last
        // value.
        data.split("&")
            .forEach { pairString ->
              pairString.split("=")
                  .takeIf { it.size == 2 && it[0].isNotEmpty() }
                  ?.let { pair -> addProperty(pair[0], pair[1]) }
            }
      }
    return jsonObject
  }

  private fun createRetrofit(baseUrl: String, client: OkHttpClient): Retrofit =
    Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(client)
        .baseUrl(baseUrl)
        .build()

  private fun createHttpClient(
    httpClient: OkHttpClient?,
    interceptor: HeaderInterceptor?
  ): OkHttpClient {
    // newBuilder() keeps the injected client's settings and its own interceptors; the ones added
    // here run after those.
    val builder = (httpClient ?: OkHttpClient()).newBuilder()
    if (interceptor != null) {
      builder.addInterceptor(interceptor)
    }
    builder.addInterceptor(
        CommonParamsInterceptor().apply {
          add("appId", AlixRegistry.instance.envConfig.appId)
          add("deviceId", AlixRegistry.instance.envConfig.deviceId)
          add("sDeviceId", AlixRegistry.instance.envConfig.sDeviceId)
          add("appVer", AlixRegistry.instance.envConfig.appVersion)
        }
    )
    // Added last, so the logged request already carries the headers and parameters added by the
    // earlier interceptors.
    if (loggingEnabled) {
      builder.addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
    }
    return builder.build()
  }
}
