/*
 * Fills AppConfig from three sources: a cache file and a bundled raw resource at startup, and a
 * remote fetch for each environment later on. The data source's converter parses the text from
 * each source. A remote body that parses is written back to the cache file, so the next startup's
 * disk read picks it up. Both the disk read and the remote fetch go through setFreshRoot, so the
 * last one to finish wins.
 */
package com.liulishuo.appconfig.core

import android.app.Application
import android.content.Context.MODE_PRIVATE
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

internal class AppConfigLoader internal constructor(private val application: Application, private val project: String, private val dataSource: ConfigFetcher) {
    /**
     * openFileInput and openFileOutput take only the file name and resolve it in filesDir, the
     * same folder this File points to.
     */
    private val localFile: File = File(application.filesDir, "app-config-local.json")
    /**
     * With a core size of zero and an unbounded queue, ThreadPoolExecutor starts a thread only
     * when none is running. Tasks therefore run one at a time in submission order, and the idle
     * thread ends after 60 seconds.
     */
    private val executor = ThreadPoolExecutor(0, 2, 60, TimeUnit.SECONDS, LinkedBlockingQueue(), NamedThreadFactory())

    // Runs the block on this executor, timing it when logging is enabled.
    private fun ThreadPoolExecutor.execute(name: String, block: () -> Unit) {
        execute(TimedTask(name, block))
    }

    private fun readDiskCache() {
        if (!localFile.exists()) {
            logger().logWarning("load from disk, but file not exist")
            return
        }

        // The read happens outside the try block. Only errors from the converter are caught and
        // logged here; read errors reach the caller.
        val appConfig = application.openFileInput(localFile.name).use { it.readBytes() }.toString(charset = Charsets.UTF_8)
        try {
            AppConfig.setFreshRoot(dataSource.getConverter().convert(appConfig))
        } catch (e: Exception) {
            logger().logErrorWithThrowable("parse json error", e)
        }
    }

    private fun fetchRemoteConfig(environment: String) {
        // A blank name skips the fetch and leaves the fresh root unchanged, but loadFreshAsync
        // still notifies its listener.
        if (environment.isBlank()) return

        try {
            val body = dataSource.fetch(environment, project)
            AppConfig.setFreshRoot(dataSource.getConverter().convert(body))
            if (body != null) {
                // This line is reached only if convert did not throw, so a body that fails to
                // parse never overwrites the cache.
                writeLocalCache(ByteArrayInputStream(body.toByteArray()))
            }
        } catch (e: Exception) {
            logger().logErrorWithThrowable("parse json error", e)
        }
    }

    private fun readPrebundle() {
        val resId = application.resources.getIdentifier("app_config_prebundle", "raw", application.packageName)
        // getIdentifier returns 0 when the package has no raw resource with this name.
        if (resId == 0) {
            logger().logError("Prebundle res not found")
            return
        }

        try {
            application.resources.openRawResource(resId).use {
                val appConfigRaw = it.readBytes().toString(charset = Charsets.UTF_8)
                AppConfig.setPrebundleRoot(dataSource.getConverter().convert(appConfigRaw))
            }
        } catch (e: IOException) {
            logger().logErrorWithThrowable("Read prebundle error", e)
        } catch (e: Exception) {
            logger().logErrorWithThrowable("parse json error", e)
        }

    }

    private fun writeLocalCache(stream: InputStream) {
        try {
            // MODE_PRIVATE replaces any earlier content. Both the output file and the input stream
            // are closed after the copy.
            application.openFileOutput(localFile.name, MODE_PRIVATE).use { fos ->
                stream.use {
                    it.copyTo(fos)
                }
            }
        } catch (e: IOException) {
            logger().logErrorWithThrowable("write to disk error", e)
        }
    }

    fun loadDiskAndPrebundleAsync() {
        executor.execute("loadDiskAndPrebundleAsync") {
            readDiskCache()
            readPrebundle()
            logger().logDebug("Load prebundle and disk done, prebundle:${AppConfig.getRoot().getPrebundle()}, fresh:${AppConfig.getRoot().getFresh()}")
        }
    }

    fun loadDiskAndPrebundleSync() {
        TimedTask("loadDiskAndPrebundleSync") {
            readDiskCache()
            readPrebundle()
        }.run()
    }

    fun loadFreshAsync(environmentName: String, listener: EnvironmentListener) {
        logger().logDebug("Start loadFreshAsync, environmentName:${environmentName}")
        executor.execute("loadFromRemoteAndCache") {
            fetchRemoteConfig(environmentName)
            logger().logDebug("Load remote done:" + AppConfig.getRoot().getFresh())
            // This is true only when the fresh root's meta "env" equals the requested name. A null
            // root, or a cache left over from another environment after a failed fetch, gives
            // false.
            val isMatched = AppConfig.getRoot().getFresh()?.meta?.get("env") == environmentName
            listener.onEnvironmentLoaded(environmentName,isMatched)
        }
    }

    private class NamedThreadFactory : ThreadFactory {
        private val threadCounter = AtomicInteger()

        override fun newThread(r: Runnable?): Thread {
            // The counter numbers threads from zero: App-Config-Loader-0, App-Config-Loader-1, and
            // so on.
            return Thread(r, "App-Config-Loader-" + threadCounter.getAndIncrement())
        }
    }

}
