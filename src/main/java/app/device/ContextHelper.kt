/*
 * Supplies device and app identifiers and descriptions. Identifier lookups check an in-memory
 * field first, then a stored preference, then create a value and store it so later calls return
 * the same id. The unique id is an MD5 of the advertising id, falling back to the random virtual
 * id, and is delivered as an Rx Single.
 */
package app.device

import android.content.Context
import android.os.Build
import android.preference.PreferenceManager
import android.text.TextUtils
import app.build.AppContextHolder
import app.build.RxSchedulers
import app.prefs.AdminConfig
import io.reactivex.Single
import java.util.UUID
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import logging.Logger2
import digest.Md5Util

object ContextHelper {
    private val TAG = "ContextHelper"

    private val DEFAULT_AD_ID = "00000000-0000-0000-0000-000000000000"

    private const val DEVICE_UNIQUE_ID = "apk.string.device_unique_id"

    private const val VIRTUAL_DEVICE_ID = "apk.string.virtual_device_id"

    private const val KEY_S_DEVICE_ID = "engzo.prefer.sdeviceid"

    private var appVersionName = ""

    private var virtualDeviceId = ""

    /**
     * Nullable because the preference read in getDeviceUniqueId may return null.
     */
    private var deviceUniqueId: String? = ""

    /**
     * Uppercases only the first character, so "samsung" becomes "Samsung"; null or empty gives "".
     */
    private fun capitalize(s: String?): String {
        if (s == null || s.length == 0) {
            return ""
        }
        val first = s[0]
        return if (Character.isUpperCase(first)) {
            s
        } else {
            Character.toUpperCase(first) + s.substring(1)
        }
    }
    /**
     * After the first call the value is served from memory and loadOrCreateVirtualId is not called
     * again.
     */
    fun getVirtualDeviceId(context: Context = AppContextHolder.getContext()): String {
        if (!TextUtils.isEmpty(virtualDeviceId)) {
            return virtualDeviceId
        }
        virtualDeviceId=loadOrCreateVirtualId()
        return virtualDeviceId
    }

    /**
     * The prefix check is case-sensitive: "HTC" with model "HTC One" gives "HTC One", while
     * "samsung" with "SM-G950F" gives "Samsung SM-G950F".
     */
    fun getDeviceName() : String{
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        return if (model.startsWith(manufacturer)) {
            capitalize(model)
        } else {
            capitalize(manufacturer) + " " + model
        }
    }

    /**
     * A cached or stored id is emitted at once; otherwise the id is built on the io scheduler,
     * because the advertising id lookup blocks.
     */
    fun getDeviceUniqueId(): Single<String> {
        if (deviceUniqueId.isNullOrEmpty()) {
            deviceUniqueId = AdminConfig.prefs.getString(DEVICE_UNIQUE_ID)
        }

        if (!deviceUniqueId.isNullOrEmpty()) {
            return Single.create { it.onSuccess(deviceUniqueId!!) }
        }
            return Single.create<String> { emitter ->
                var googleId= AdvertisingIdClient.getAdvertisingIdInfo(AppContextHolder.getContext()).id ?: DEFAULT_AD_ID

                // A null id was mapped to DEFAULT_AD_ID above, so both cases hash the virtual id
                // instead.
                if (DEFAULT_AD_ID == googleId) {
                    Logger2.debug(TAG, "googleId is DEFAULT_AD_ID")
                    googleId = getVirtualDeviceId()
                }

                val aidMd5 = Md5Util.md5(googleId)
                Logger2.debug(TAG, "googleId: $googleId aidMd5:$aidMd5")
                emitter.onSuccess(aidMd5)
            }
                .subscribeOn(RxSchedulers.io())
                .onErrorReturn {
                    // On any failure the unhashed virtual id is returned, and doOnSuccess then
                    // stores it as the unique id.
                    val deviceId = getVirtualDeviceId()
                    Logger2.error("getDeviceUniqueId", it, "deviceId $deviceId ${it.message}")
                    deviceId
                }
                .doOnSuccess { deviceId ->
                    deviceUniqueId = deviceId
                    AdminConfig.prefs.putAsync(DEVICE_UNIQUE_ID, deviceId)
                }
    }

    fun getModel(): String {
        return Build.MODEL
    }

    fun getOsVersion(): String {
        return Build.VERSION.RELEASE
    }

    /**
     * Uses the default SharedPreferences under its own key, separate from AdminConfig.prefs; an
     * empty or "0" id is returned but not saved.
     */
    fun getPersistedDeviceId(context: Context): String? {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        var sDeviceId = preferences.getString(KEY_S_DEVICE_ID, "")

        if (TextUtils.isEmpty(sDeviceId)) {
            sDeviceId = getVirtualDeviceId(context)
            if (!TextUtils.isEmpty(sDeviceId) && "0" != sDeviceId) {
                preferences.edit().putString(KEY_S_DEVICE_ID, sDeviceId).apply()
            }
        }
        return sDeviceId
    }

    /**
     * An empty cached value means no name has been read yet, so a failed lookup is retried on the
     * next call.
     */
    fun getAppVersionName(): String {
        if (appVersionName.length != 0) {
            return appVersionName
        }
        try {
            val context = AppContextHolder.getContext()
            val packageInfo = context.getPackageManager().getPackageInfo(AppContextHolder.getPackageName(), 0)
            appVersionName = packageInfo.versionName
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return appVersionName
    }

    /**
     * A new id is a random UUID with its dashes removed, giving 32 hex characters, and is stored
     * so later loads return it.
     */
    private fun loadOrCreateVirtualId(): String {
        val prefs = AdminConfig.prefs

        var virtualId = prefs.getString(VIRTUAL_DEVICE_ID)
        if (virtualId.isNullOrEmpty()) {
            val rawId = UUID.randomUUID().toString()
            virtualId = rawId.replace("-", "")
            prefs.putAsync(VIRTUAL_DEVICE_ID, virtualId)
        }
        return virtualId
    }
}
