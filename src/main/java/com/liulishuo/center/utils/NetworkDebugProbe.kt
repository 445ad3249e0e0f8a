/*
 * Probes how reachable a fixed list of hosts is, for debugging, and reports each outcome to the
 * log and the issue tracker. For every host a Single is built whose work resolves the name, times
 * a TCP connect, and runs a bundled traceroute binary only when the connect fails. Each Single
 * runs on the io scheduler and delivers to its own DebugNetworkObserver on the main thread. Hosts
 * are probed independently, so one failing host does not stop the others.
 */
package com.liulishuo.center.utils

import app.build.AppContextHolder
import app.build.RxSchedulers
import analytics.UmsTracker
import logging.logWarning
import com.liulishuo.appconfig.core.AppConfig

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.observers.DisposableSingleObserver

import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket

import okhttp3.Dns

class NetworkDebugProbe {

    companion object {
        /**
         * A missing main root entry becomes an empty host name, which is still probed.
         */
        private val hosts = listOf(AppConfig.getRoot().getString("main") ?: "", "cc-b.example")
    }

    fun probeAllHosts() {
        val networkResponse = hosts.map {
            Single.create<TraceResult> { emitter -> probeHost(it, emitter) }
        }
        networkResponse.forEach {
            it.subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribeWith(DebugNetworkObserver())
        }
    }

    /**
     * Any exception thrown here, such as a host that cannot be resolved, reaches the observer's
     * onError through Single.create.
     */
    private fun probeHost(host: String, emitter: SingleEmitter<TraceResult>) {
        val result = mutableListOf<IpResult>()
        val dnsStartTime = System.currentTimeMillis()
        val addrs = Dns.SYSTEM.lookup(host)
        // Only the first resolved address is timed, so the result list always holds a single
        // entry.
        val addr = addrs.first()
        val dnsTimeMillis = System.currentTimeMillis() - dnsStartTime
        val pingTimeMillis = measureLatency(addr)
        // Traceroute only runs when the TCP probe failed
        val traceroute = if (pingTimeMillis == -1L) {
            runTraceroute(addr.hostAddress)
        } else {
            null
        }
        result.add(IpResult(addr.hostAddress, dnsTimeMillis, pingTimeMillis, traceroute))
        emitter.onSuccess(TraceResult(host, result))
    }

    /**
     * Returns the elapsed milliseconds for a connect to port 80 plus a one-byte write. Returns -1
     * when the address is null, when the 5000 ms connect timeout passes, or when any step throws.
     */
    private fun measureLatency(host: InetAddress?): Long {
        if (host == null) return -1
        return try {
            Socket().use { socket ->
                socket.tcpNoDelay = true
                val t1 = System.currentTimeMillis()
                socket.connect(InetSocketAddress(host, 80), 5000)
                socket.getOutputStream().write(0)
                socket.getOutputStream().flush()
                val t2 = System.currentTimeMillis()
                t2 - t1
            }
        } catch (err: Exception) {
            -1
        }
    }

    private fun runTraceroute(host: String?): String {
        return if (host != null) {
            val tracerouteFile =
                File(AppContextHolder.getAppContext().applicationInfo.nativeLibraryDir, "traceroute.so")
            tracerouteFile.setExecutable(true)
            val process = ProcessBuilder(tracerouteFile.absolutePath, "-w", "1", host).start()
            try {
                // Output is read to the end of the stream before waitFor, so the child cannot
                // block on a full output pipe while this thread waits.
                val outputText = process.inputStream.bufferedReader().use { it.readText() }
                process.waitFor()
                outputText
            } finally {
                process.outputStream.close()
                process.errorStream.close()
                process.destroy()
            }
        } else {
            ""
        }
    }

    private class DebugNetworkObserver : DisposableSingleObserver<TraceResult>() {

        override fun onSuccess(t: TraceResult) {
            logWarning("DebugNetworkUtil", "network: $t")
            UmsTracker.logIssue(
                "debug_network", mapOf(
                    "host" to t.host,
                    "result" to t.ipResults.toString()
                )
            )
        }

        override fun onError(e: Throwable) {
            logWarning("DebugNetworkUtil", "network: $e")
            UmsTracker.logIssue("debug_network", mapOf("error" to e.message.orEmpty()))
        }
    }
}
