package com.liulishuo.appconfig.core

import android.app.Application

/**
 * The environment chosen on this device (debug switch), kept in DebugEnvironmentStore; null until
 * one is set.
 */
class InternalEnv(application: Application) {
    private val store = DebugEnvironmentStore(application)

    fun environment(): String? = store.getCurrentEnvironmentName()

    fun setEnvironment(name: String) {
        store.setCurrentEnvironmentName(name)
    }
}
