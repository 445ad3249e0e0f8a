package com.liulishuo.appconfig.core

/**
 * Told when a remote config load for an environment ends; matched is true when the fresh config
 * is the one of that environment.
 */
interface EnvironmentListener {
    fun onEnvironmentLoaded(environment: String, matched: Boolean)
}
