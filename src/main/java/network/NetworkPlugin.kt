/*
 * Bridges a Flutter method channel to OkHttp. A "dispatch" call carries a path, a base-URL key, an
 * HTTP method, optional params and optional headers; these become a blocking request run on a
 * background scheduler. handleDispatch sends the outcome back to Dart on the main thread only
 * through result.success, as a map with code 0 on success or an error code and message on failure.
 * The host activity, obtained through ActivityAware, must implement ConfigCallback, which supplies
 * the client, base URL and scheduler and takes the subscription. configCallback must be set by
 * onAttachedToActivity before any dispatch call arrives.
 */
package network

import android.app.Activity
import com.google.gson.Gson
import com.liulishuo.flutter.plugin.HttpException
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * flutter network plugin
 */
@Suppress("UNCHECKED_CAST")
class NetworkPlugin : MethodChannel.MethodCallHandler, ActivityAware, FlutterPlugin {

  private val channelName = "laix.flutter.channel/network"
  private lateinit var channel: MethodChannel
  private lateinit var configCallback: ConfigCallback
  private var activity: Activity? = null

  override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
    when (call.method) {
      "dispatch" -> handleDispatch(call, result)
      else -> result.notImplemented()
    }
  }

  private fun handleDispatch(call: MethodCall, result: MethodChannel.Result) {
    // Written on the scheduler thread once a response arrives and read in the main-thread
    // callbacks; it stays 0 if the request fails before any response.
    var httpCode = 0
    val observable = Observable.create<String> { emitter ->
      try {
        // These casts throw on a missing or wrongly typed path, baseUrlType or httpMethod; the
        // catch below turns that into a reply with code -1.
        val data = call.arguments as Map<*, *>
        val path = data["path"] as String
        val baseUrlType = data["baseUrlType"] as String
        val httpMethod = data["httpMethod"] as String
        val params = data["params"] as? Map<*, *>
        val heads = data["heads"] as? Map<*, *>

        val requestBuilder = Request.Builder()
        heads?.forEach {
          requestBuilder.addHeader(it.key as String, it.value as String)
        }
        var requestBody: RequestBody? = null
        // Only these methods get a body, because OkHttp requires one for them. Params are sent as
        // JSON, or an empty body is used when params are absent; every other method passes null.
        if (httpMethod == "POST" || httpMethod == "PUT" || httpMethod == "PATCH") {
          requestBody = params?.let {
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(it))
          } ?: RequestBody.create(null, ByteArray(0))
        }
        val client = configCallback.getHttpClient()
        val baseUrl = configCallback.getBaseUrl(baseUrlType)
        // The URL is the base URL for baseUrlType joined directly to path with no slash added,
        // e.g. "/v1" plus "/items" gives "/v1/items".
        val response = client.newCall(requestBuilder
          .url(baseUrl + path)
          .method(httpMethod, requestBody)
          .build())
          .execute()
        httpCode = response.code()
        // A missing body becomes "{}", so Dart always receives a string.
        val responseBody = response.body()?.string() ?: "{}"
        // A non-2xx response goes down the error path as an HttpException holding the code,
        // message and body; tryOnError drops it if the stream is already disposed.
        if (!response.isSuccessful) {
          emitter.tryOnError(HttpException(response.code(), response.message(), responseBody))
        } else {
          emitter.onNext(responseBody)
        }
      } catch (e: Exception) {
        e.printStackTrace()
        emitter.tryOnError(e)
      }
    }
    // Falls back to RxJava's io scheduler when the callback supplies none.
    val scheduler = configCallback.getScheduler() ?: Schedulers.io()
    // The subscription is handed to track so the host can dispose it. Replies are observed on the
    // main thread, where MethodChannel.Result must be answered.
    configCallback.track(observable.subscribeOn(scheduler)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        { data ->
          result.success(mapOf("code" to 0, "httpCode" to httpCode, "body" to data))
        },
        { throwable ->
          if (throwable is HttpException)
            // HttpException fields are forwarded unchanged; any other error is reported as code -1
            // with whatever HTTP code was seen.
            result.success(mapOf(
              "code" to throwable.code,
              "httpCode" to throwable.httpCode,
              "errorMessage" to throwable.errorMessage,
              "isFromServer" to throwable.isFromServer))
          else
            result.success(mapOf(
              "code" to -1,
              "httpCode" to httpCode,
              "errorMessage" to throwable.message,
              "isFromServer" to false))
        }))
  }

  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    activity = binding.activity
    // This cast throws unless the host activity implements ConfigCallback.
    configCallback = activity as ConfigCallback
  }

  override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel = MethodChannel(binding.binaryMessenger, channelName)
    channel.setMethodCallHandler(this)
  }

  override fun onDetachedFromActivity() {
    activity = null
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
  }

  override fun onDetachedFromActivityForConfigChanges() {
    onDetachedFromActivity()
  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    // Reattachment after a config change reuses the normal attach path, so configCallback comes
    // from the new activity.
    onAttachedToActivity(binding)
  }

  /**
   * Implemented by the host activity: it supplies the OkHttp client, a base URL for each
   * baseUrlType key and an optional scheduler (null means io), and it takes each subscription.
   */
  interface ConfigCallback {
    fun getHttpClient(): OkHttpClient

    fun getBaseUrl(baseUrlType: String): String

    fun track(disposable: Disposable?)

    fun getScheduler(): Scheduler?
  }
}
