/*
 * Identifies the current process by matching this pid against the activity manager's list of
 * running processes, then compares the match with the package name. resolve turns that into a
 * short label and caches the first result in processName for later calls, "unknown" included.
 */
package com.liulishuo.thanossdk.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Process

internal object ProcessName {

    private var processName: String? = null

    private fun getRunningProcesses(context: Context): List<ActivityManager.RunningAppProcessInfo>? {
        val am = context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return am.runningAppProcesses
    }

    private fun findCurrentProcess(context: Context): String? {
        val runningProcesses = getRunningProcesses(context)
        // When no process list is available, both callers see null: isMainProcess answers false
        // and resolve falls back to "unknown".
        if (runningProcesses.isNullOrEmpty()) {
            return null
        }

        val currentProcessId = Process.myPid()
        runningProcesses.forEach {
            if (it.pid == currentProcessId) {
                return it.processName
            }
        }

        return null
    }

    fun isMainProcess(context: Context): Boolean {
        val currentProcess = findCurrentProcess(context)
        return currentProcess != null && currentProcess == context.packageName
    }

    fun resolve(context: Context): String {
        processName?.let { return it }

        var currentProcess: String = findCurrentProcess(context)?.let {
            if (it == context.packageName) {
                "main"
            } else {
                it
            }
        } ?: "unknown"

        // Keeps the part after the colon, so "app.pkg:push" resolves to "push"; the package name
        // itself has already become "main".
        if (currentProcess.contains(":")) {
            currentProcess = currentProcess.split(":".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()[1]
        }

        processName = currentProcess
        return currentProcess
    }
}
