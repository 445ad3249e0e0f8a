/*
 * Keeps the selected environment name in a private SharedPreferences file, so it survives
 * restarts. The getter returns null until a name has been saved.
 */
package com.liulishuo.appconfig.core

import android.app.Application
import android.content.Context

class DebugEnvironmentStore(private val application: Application) {

    private val sharedPreferences
        get() = application.getSharedPreferences("appconfig.debug.environment", Context.MODE_PRIVATE)

    fun getCurrentEnvironmentName(): String? {
        return sharedPreferences.getString(KEY_CURRENT_ENVIRONMENT_NAME, null)
    }

    /**
     * apply writes to disk in the background, while reads in this process see the new value at
     * once.
     */
    fun setCurrentEnvironmentName(name: String) {
        sharedPreferences.edit()
            .putString(KEY_CURRENT_ENVIRONMENT_NAME, name)
            .apply()
    }

    companion object {
        private const val KEY_CURRENT_ENVIRONMENT_NAME = "sp.key.app.config.current.environment.name"
    }
}
