/*
 * Retrofit endpoints: a GET for the signal server account as text, and a POST of a JSON body to
 * the base URL itself.
 */
package signal

import com.google.gson.JsonObject

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface SignalApi {
  @GET("/agora/signal_server_account")
  fun fetchSignalServerAccount(): Observable<String>

  @POST(".")
  fun submitForm(
      @Body body: JsonObject
  ): Observable<JsonObject>
}
