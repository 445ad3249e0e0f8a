/*
 * Turns a Throwable from a Retrofit call into a RestErrorModel with error text for users. Both
 * methods follow one path: an HttpException has its error body parsed by Gson into the model, and
 * any other failure is matched by type to a string fetched through AppContextHolder. The two
 * methods differ only in which string resources they pick.
 */
package com.liulishuo.sdk.helper

import app.build.AppContextHolder
import com.liulishuo.sdk.R
import java.io.Serializable
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import retrofit2.HttpException
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitErrorHelper {
    /**
     * Any non-HTTP throwable, including null, gets a fresh model with only error set, so code
     * stays -1.
     */
    fun toRestErrorModel(e: Throwable?): RestErrorModel {
        var errorModel = RestErrorModel()
        if (e is HttpException) {
            try {
                val responseBody = e.response()?.errorBody()
                if (responseBody != null) {
                    // A null conversion result makes the cast throw, as does malformed JSON, and
                    // both end in the catch with the default message.
                    errorModel = GsonConverterFactory
                        .create()
                        .responseBodyConverter(RestErrorModel::class.java, arrayOf(), null)
                        ?.convert(responseBody) as RestErrorModel
                    // The getter falls back to msg, so this is true only when both error and msg
                    // are empty.
                    if (errorModel.error.isEmpty()) {
                        errorModel.error = AppContextHolder.getString(R.string.rest_error_default_msg)
                    }
                }
            } catch (e: Exception) {
                errorModel.error = AppContextHolder.getString(R.string.rest_error_default_msg)
            }
        } else if (e is SocketTimeoutException) {
            errorModel.error = AppContextHolder.getString(R.string.rest_error_timeout)
        } else if (e is UnknownHostException || e is ConnectException) {
            errorModel.error = AppContextHolder.getString(R.string.rest_error_net_msg)
        } else if (e is SSLException) {
            errorModel.error = AppContextHolder.getString(R.string.rest_error_cert_msg)
        } else {
            errorModel.error = AppContextHolder.getString(R.string.rest_error_default_msg)
        }
        return errorModel
    }


    /**
     * Same flow as toRestErrorModel but with the network_* strings, and here SSL and connection
     * failures share one message.
     */
    fun toNetworkErrorModel(e: Throwable?): RestErrorModel {
        var errorModel = RestErrorModel()
        if (e is HttpException) {
            try {
                val responseBody = e.response()?.errorBody()
                if (responseBody != null) {
                    errorModel = GsonConverterFactory
                        .create()
                        .responseBodyConverter(RestErrorModel::class.java, arrayOf(), null)
                        ?.convert(responseBody) as RestErrorModel
                    if (errorModel.error.isEmpty()) {
                        errorModel.error = AppContextHolder.getString(R.string.network_error_default)
                    }
                }
            } catch (e: Exception) {
                errorModel.error = AppContextHolder.getString(R.string.network_error_default)
            }
        } else if (e is SocketTimeoutException) {
            errorModel.error = AppContextHolder.getString(R.string.network_simple_timeout)
        } else if (e is UnknownHostException || e is ConnectException) {
            errorModel.error = AppContextHolder.getString(R.string.network_error)
        } else if (e is SSLException) {
            errorModel.error = AppContextHolder.getString(R.string.network_error)
        } else {
            errorModel.error = AppContextHolder.getString(R.string.network_error_default)
        }
        return errorModel
    }

    class RestErrorModel : Serializable {
        var error :String = ""
            get() = if (field.length == 0){
                msg
            }else{
                field
            }

        val code :Int = -1

        val error_code :Int
            get() = code

        var msg :String = ""

        override fun toString(): String {
            // For example, code 400, an empty error and msg "x" print as 400@x@x.
            return "$error_code@$error@$msg"
        }
    }
}
