package signal

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sets the added headers on every request, replacing any of the same name.
 */
class HeaderInterceptor : Interceptor {
    private val headers = linkedMapOf<String, String>()

    fun add(name: String, value: String) {
        headers[name] = value
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        headers.forEach { (name, value) -> builder.header(name, value) }
        return chain.proceed(builder.build())
    }
}

/**
 * Adds the added parameters to every request's query, replacing any of the same name.
 */
class CommonParamsInterceptor : Interceptor {
    private val params = linkedMapOf<String, String>()

    fun add(name: String, value: String?) {
        params[name] = value.orEmpty()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val url = chain.request().url().newBuilder()
        params.forEach { (name, value) -> url.setQueryParameter(name, value) }
        return chain.proceed(chain.request().newBuilder().url(url.build()).build())
    }
}
