/*
 * Gives the one AdminConfig preferences object several names for Kotlin and Java callers, and
 * wraps the getBoolean, getInt, getString, put and putAsync it inherits from AbstractPrefs with
 * default values.
 */
package app.prefs

/**
 * The app's own preferences file ("admin_config"): admin/debug switches, device ids, guides shown.
 */
object AdminConfig : AbstractPrefs("admin_config") {
    /**
     * Java callers can read this as a plain static field, without going through INSTANCE.
     */
    @JvmField
    val prefs: AdminConfig = this

    @JvmStatic
    val instance: AdminConfig
        get() = this

    @JvmStatic
    val store: AdminConfig
        get() = this

    fun getBoolean2(key: String, defValue: Boolean = false): Boolean = getBoolean(key, defValue)

    fun readBoolean(key: String, defValue: Boolean = false): Boolean = getBoolean(key, defValue)

    fun getInt2(key: String, defValue: Int = 0): Int = getInt(key, defValue)

    fun getString2(key: String, defValue: String = ""): String = getString(key, defValue)

    /**
     * Returns whatever AbstractPrefs.put reports for the write.
     */
    fun putBoolean(key: String, value: Boolean): Boolean = put(key, value)

    fun putInt(key: String, value: Int): Boolean = put(key, value)

    /**
     * Goes through putAsync, so unlike putInt it gives the caller no result.
     */
    fun putIntAsync(key: String, value: Int) = putAsync(key, value)
}
