package pushapi

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * Binds a push token (with the device id as alias and the login as tag) on the push host:
 * POST {baseUrl}/bind {token, alias, tag}; the answer is {success, token, alias, tag}.
 */
class PushBindClient(private val baseUrl: String, private val client: OkHttpClient) {

    fun bindAsync(
        callback: (success: Boolean, token: String, alias: String?, tag: String?) -> Unit,
        token: String, alias: String?, tag: String?
    ) {
        val body = JSONObject().apply {
            put("token", token)
            put("alias", alias ?: "")
            put("tag", tag ?: "")
        }
        val request = Request.Builder()
            .url(baseUrl.trimEnd('/') + "/bind")
            .post(RequestBody.create(MediaType.parse("application/json"), body.toString()))
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback(false, token, alias, tag)
            }

            override fun onResponse(call: Call, response: Response) {
                val ok = response.isSuccessful && response.body()?.string()
                    ?.let { runCatching { JSONObject(it).optBoolean("success") }.getOrDefault(false) } == true
                response.close()
                callback(ok, token, alias, tag)
            }
        })
    }
}
