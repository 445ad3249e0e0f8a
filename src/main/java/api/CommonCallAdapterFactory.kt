package api

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Call adapter for service methods that return the body type itself: the call is executed
 * synchronously on the calling thread, and a non-2xx answer throws HttpException.
 */
class CommonCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        val raw = getRawType(returnType)
        if (raw == Call::class.java) return null
        return object : CallAdapter<Any?, Any?> {
            override fun responseType(): Type = returnType

            override fun adapt(call: Call<Any?>): Any? {
                val response = call.execute()
                if (!response.isSuccessful) throw HttpException(response)
                return response.body()
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(): CommonCallAdapterFactory = CommonCallAdapterFactory()
    }
}
