/*
 * Device and process queries: whether a package is installed, a device id that can be hashed, and
 * the name of the current process, found by matching its pid among running processes.
 * getProcessName relies on the private process-list lookup, which logs a warning and returns null
 * when the system gives no list.
 */
package app.util3

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.os.Process
import android.provider.Settings
import app.build.AppContextHolder
import com.google.common.hash.Hashing
import app.device.ContextHelper
import java.nio.charset.StandardCharsets
import java.util.Locale
import logging.Logger2

object DeviceUtils {

    @SuppressWarnings("deprecation")
    private fun getRunningAppProcesses2(context: Context): List<ActivityManager.RunningAppProcessInfo>? {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcessInfoList = am.runningAppProcesses

        if (runningAppProcessInfoList == null) {
            Logger2.warn(DeviceUtils::class.java,
                 "getRunningProcess, process info list is nil, %s", context)
        }

        return runningAppProcessInfoList
    }

    /**
     * An empty name is rejected without querying; otherwise all installed packages are scanned in
     * turn for an exact name match.
     */
    fun isPackageInstalled(pkgName: String): Boolean {
        return if (pkgName.isEmpty()) {
            false
        } else {
            val info = AppContextHolder.getContext().packageManager.getInstalledPackages(0)

            if (info.isEmpty()) {
                false
            } else {
                var isExist = false

                for (p in info) {
                    if (p.packageName == pkgName) {
                        isExist = true

                        break
                    }
                }

                isExist
            }
        }
    }

    /**
     * Returns the Android ID, or a generated fallback id when it is missing or the known
     * invalid value; optionally as an upper-case SHA-256 hex digest.
     */
    @SuppressLint("HardwareIds")
    fun getDeviceId(needHash: Boolean): String {
        var androidId = Settings.Secure.getString(AppContextHolder.getContext().contentResolver, "android_id")

        // A null id, a whitespace-only id or the listed constant all switch to ContextHelper's
        // virtual device id.
        androidId = if (androidId == null || androidId.trim().isEmpty() || "9774d56d682e549c" == androidId) {
            ContextHelper.getVirtualDeviceId()
        } else {
            androidId
        }

        return if (needHash) {
            // Guava prints the SHA-256 digest as lowercase hex and it is then uppercased, giving
            // 64 uppercase hex characters.
            Hashing.sha256().hashString(androidId, StandardCharsets.UTF_8).toString().uppercase(
                    Locale.getDefault())
        } else {
            androidId
        }
    }

    /**
     * Returns null when the process list is unavailable or no entry carries this process's pid;
     * null entries are skipped.
     */
    fun getProcessName(context: Context): String? {
        val currentPid = Process.myPid()
        val runningAppProcessInfoList = getRunningAppProcesses2(context)

        if (runningAppProcessInfoList == null) {
            return null
        } else {
            var i = 0
            val len = runningAppProcessInfoList.size

            while (i < len) {
                val info = runningAppProcessInfoList[i]

                if (info != null && info.pid == currentPid) {
                    return info.processName
                }

                ++i
            }

            Logger2.warn(DeviceUtils::class.java,
                 "getProcessName, but process pid not exist in Running Stack")

            return null
        }
    }
}
