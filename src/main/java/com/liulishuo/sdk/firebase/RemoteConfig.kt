package com.liulishuo.sdk.firebase

/**
 * Holder of the remote-config values (Firebase Remote Config is not on the classpath). Until
 * values are set it answers the in-app defaults of RemoteConfigKey, as Remote Config does before
 * its first fetch.
 */
class RemoteConfig private constructor() {
    private val values = HashMap<String, Any>(RemoteConfigKey.getAllDefaultValues())

    @Synchronized
    fun setValues(newValues: Map<String, Any>) {
        values.putAll(newValues)
    }

    /** The value as text, or "" for an unknown key (Remote Config's static default). */
    @Synchronized
    fun getString(key: String): String = values[key]?.toString() ?: ""

    companion object {
        private val instance by lazy { RemoteConfig() }

        fun getRemoteConfig(): RemoteConfig = instance
    }
}
