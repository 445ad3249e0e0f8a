/*
 * Keeps two configuration snapshots, a fresh one (from the disk cache or a remote fetch) and a
 * prebundled one (from a raw resource), in volatile fields that the loader writes from its worker
 * threads and that callers read through getRoot. init builds the loader and starts the disk and
 * prebundle read, synchronously or in the background. loadEnvironment then fetches one environment
 * remotely and passes the outcome to every registered listener. init must run before
 * loadEnvironment or internalEnv, because they read lateinit fields.
 */
package com.liulishuo.appconfig.core

import android.app.Application
import java.util.concurrent.CopyOnWriteArrayList

object AppConfig {
    private lateinit var app: Application
    private lateinit var project: String
    private lateinit var loader: AppConfigLoader

    /**
     * Volatile so that a root set on a loader thread is visible to getRoot callers on other
     * threads.
     */
    @Volatile
    private var freshRoot: AppConfigRoot? = null
    @Volatile
    private var prebundleRoot: AppConfigRoot? = null

    /**
     * A copy-on-write list lets listeners be added while a loader thread is iterating over it in
     * loadEnvironment. Adding the same listener twice registers it twice.
     */
    private val onAppConfigLoadedListeners by lazy { CopyOnWriteArrayList<EnvironmentListener>() }

    @JvmStatic
    val internalEnv: InternalEnv by lazy { InternalEnv(app) }

    @JvmStatic
    fun loadEnvironment(environment: String) {
        // The wrapper reads the listener list only when the callback fires, so listeners added
        // after loadEnvironment returns but before the fetch finishes are still notified.
        val listener = object : EnvironmentListener {
            override fun onEnvironmentLoaded(environment: String, matched: Boolean) {
                onAppConfigLoadedListeners.forEach {
                    it.onEnvironmentLoaded(environment, matched)
                }
            }
        }
        loader.loadFreshAsync(environment, listener)
    }

    @JvmStatic
    fun addOnAppConfigLoadedListener(listener: EnvironmentListener): Boolean {
        return onAppConfigLoadedListeners.add(listener)
    }

    @JvmStatic
    fun getRoot(): Root {
        // A new Root is built on each call from the current snapshots. Either one may be null
        // while loading is still running or after it has failed.
        return Root(freshRoot, prebundleRoot)
    }

    @JvmStatic
    fun init(configuration: Configuration) {
        this.app = configuration.app
        this.project = configuration.project
        AppConfigLogger.setEnabled(configuration.isDebug)

        // In sync mode the disk and prebundle roots are already set before the loader field is
        // assigned and init returns.
        val appConfigLoader = AppConfigLoader(configuration.app, project, configuration.dataSource)
        if (configuration.isSync) {
            appConfigLoader.loadDiskAndPrebundleSync()
        } else {
            appConfigLoader.loadDiskAndPrebundleAsync()
        }
        this.loader = appConfigLoader
    }

    fun setFreshRoot(appConfigRoot: AppConfigRoot) {
        this.freshRoot = appConfigRoot
    }

    fun setPrebundleRoot(appConfigRoot: AppConfigRoot) {
        this.prebundleRoot = appConfigRoot
    }

    /**
     * Builder-style options whose setters return this for chaining. The defaults are
     * ConfigFetcher.DEFAULT, debug off and asynchronous loading.
     */
    class Configuration(val app: Application, val project: String) {
        var dataSource: ConfigFetcher = ConfigFetcher.DEFAULT
            private set
        var isDebug: Boolean = false
            private set

        var isSync: Boolean = false
            private set

        fun setDataSource(dataSource: ConfigFetcher): Configuration {
            this.dataSource = dataSource
            return this
        }

        fun setDebug(debug: Boolean): Configuration {
            this.isDebug = debug
            return this
        }

        fun setSync(sync: Boolean): Configuration {
            this.isSync = sync
            return this
        }
    }
}
