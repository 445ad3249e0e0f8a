package app.prefs

import android.annotation.SuppressLint
import android.content.Context
import app.build.AppContextHolder
import com.liulishuo.sdk.utils.SerializeUtils
import logging.Logger2
import java.io.IOException
import java.io.Serializable

abstract class AbstractPrefs
/**
 * constructor
 * @param prefName the name of prefs
 */
(private val prefName: String) {
    // Passed as the getSharedPreferences mode; 0 is Context.MODE_PRIVATE.
    private var mode: Int = 0

    // Looked up on every access, so no Context is held by this instance.
    private val appContext: Context
        get() = AppContextHolder.getContext()

    /**
     * Value to write
     * @param key   key
     * *
     * @param value value
     * *
     * @return result of sync
     */
    @SuppressLint("ApplySharedPref")
    private fun writeValue(key: String, value: Any, useCommit: Boolean): Boolean {
        val settings = appContext.getSharedPreferences(prefName, mode)
        val editor = settings.edit()
        // Types other than these five are stored as their toString text, so a Double 1.5 is saved
        // as "1.5" and must be read back with getString.
        when (value) {
            is Boolean -> editor.putBoolean(prefixKey(key), value)
            is Float -> editor.putFloat(prefixKey(key), value)
            is Int -> editor.putInt(prefixKey(key), value)
            is Long -> editor.putLong(prefixKey(key), value)
            is String -> editor.putString(prefixKey(key), value)
            else -> editor.putString(prefixKey(key), value.toString())
        }
        // commit blocks and returns the real write result; apply queues the write and true is
        // returned whatever its outcome.
        return if (useCommit) {
            editor.commit()
        } else {
            editor.apply()
            true
        }
    }

    fun clearAll() {
        val settings = appContext.getSharedPreferences(prefName, mode)
        // Removes every key in the file, including keys not produced by this prefixKey.
        settings.edit().clear().apply()
    }

    /**
     * Get value with default
     * @param key      key
     * *
     * @param defValue default value
     * *
     * @return boolean value
     */
    fun getBoolean(key: String, defValue: Boolean = false): Boolean =
            appContext.getSharedPreferences(prefName, mode)
                    .getBoolean(prefixKey(key), defValue)

    /**
     * Get value with default
     * @param key      key
     * *
     * @param defValue default value
     * *
     * @return float value
     */
    open fun getFloat2(key: String, defValue: Float): Float {
        return appContext.getSharedPreferences(prefName, mode)
                .getFloat(prefixKey(key), defValue)
    }

    /**
     * Get value with default
     * @param key      key
     * *
     * @param defValue default value
     * *
     * @return int value
     */
    open fun getInt(key: String, defValue: Int = 0): Int =
            appContext.getSharedPreferences(prefName, mode)
                    .getInt(prefixKey(key), defValue)

    /**
     * Get value with default
     * @param key      key
     * *
     * @param defValue default value
     * *
     * @return long value
     */
    fun getLong2(key: String, defValue: Long): Long {
        return appContext.getSharedPreferences(prefName, mode)
                .getLong(prefixKey(key), defValue)
    }

    /**
     * Get object
     * @param key      key
     * *
     * @param  T       type of result
     * @return T value
     */
    fun <T> getObject(key: String): T? {
        // A missing key yields "" here, which then goes to deserialize; any failure is logged and
        // null returned.
        val str = getString(key, "")
        var result: T? = null
        try {
            // The cast to T is unchecked, so a wrong T fails where the caller uses the value.
            result = SerializeUtils.deserialize<T>(str) as T
        } catch (e: Exception) {
            Logger2.error(this, e, "get object exception")
        }
        return result
    }

    /**
     * Get value with default
     * @param key      key
     * *
     * @param defValue default value
     * *
     * @return string value
     */
    fun getString(key: String, defValue: String = ""): String =
            appContext.getSharedPreferences(prefName, mode)
                    .getString(prefixKey(key), defValue) ?: ""

    /**
     * 获取值.不做缺省处理
     * @param key 键
     * @return 值或者null
     */
    fun getStringOrNull(key: String): String? =
            appContext.getSharedPreferences(prefName, mode)
                    .getString(prefixKey(key), null)

    // Checks the prefixed key, the same one the getters and writers use.
    operator fun contains(key: String): Boolean =
            appContext.getSharedPreferences(prefName, mode)
                    .contains(prefixKey(key))

    /**
     * Remove a key
     * @param   key key
     */
    fun remove(key: String) {
        val settings = appContext.getSharedPreferences(prefName, mode)
        val editor = settings.edit()
        // Asynchronous; a read right after still sees the removal in memory.
        editor.remove(prefixKey(key))
        editor.apply()
    }

    /**
     * Sync write value
     * @param key   key to get value
     * *
     * @param value value to write
     * *
     * @return result of sync
     */
    open fun put(key: String, value: Any): Boolean =
            writeValue(key, value, true)

    /**
     * Async write value
     * @param key   key to get value
     * *
     * @param value value to write
     */
    fun putAsync(key: String, value: Any) {
        // Write failures are not reported to the caller.
        writeValue(key, value, false)
    }

    /**
     * Write Object
     * @param key           key to get object
     * *
     * @param serializable  obj to write
     * *
     * @return result of sync
     */
    fun putObject(key: String, serializable: Serializable?): Boolean {
        var result = false
        try {
            // Only IOException is caught; the result is the commit outcome from put.
            result = put(key, SerializeUtils.serialize(serializable))
        } catch (e: IOException) {
            Logger2.error(this, e, "save object exception")
        }

        return result
    }

    /**
     * Async put object
     * @param key           key to get object
     * *
     * @param serializable  obj to write
     */
    fun putObjectAsync(key: String, serializable: Serializable?) {
        try {
            putAsync(key, SerializeUtils.serialize(serializable))
        } catch (e: IOException) {
            Logger2.error(this, e, "save object exception")
        }

    }

    /**
     * 处理key, 子类修改key的时候可以重写此函数
     * @param key
     * *
     * @return
     */
    open fun prefixKey(key: String?): String {
        // Every read and write passes through here; a null key maps to "".
        return key ?: ""
    }
}
