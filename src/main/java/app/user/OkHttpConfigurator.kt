/*
 * Adds the stored interceptor to an OkHttp builder, but only in debug builds and only when one is
 * set.
 */
package app.user

import app.build.BuildInfo
import okhttp3.Interceptor
import okhttp3.OkHttpClient

object OkHttpConfigurator {
    private var interceptor: Interceptor? = null

    fun addInterceptor(builder: OkHttpClient.Builder) {
        if (BuildInfo.isDebugMode()) {
            interceptor?.let { builder.addInterceptor(it) }
        }
    }
}
