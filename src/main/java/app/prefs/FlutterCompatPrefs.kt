/*
 * Widens Int values to Long and Float values to Double before delegating to the base put, leaving
 * all other values unchanged.
 */
package app.prefs

/**
 * Stores Int values as Long and Float values as Double.
 */
open class FlutterCompatPrefs(prefName: String): AbstractPrefs(prefName) {
    override fun put(key: String, value: Any): Boolean {
        // A Double matches none of the base writer's typed cases, so put("k", 1.5f) is stored as
        // the string "1.5".
        return when (value) {
            is Int -> super.put(key, value.toLong())
            is Float -> super.put(key, value.toDouble())
            else -> super.put(key, value)
        }
    }

    @Deprecated("Flutter not support java int, please using long.", replaceWith = ReplaceWith("getLong"))
    override fun getInt(key: String, defValue: Int): Int {
        return super.getInt(key, defValue)
    }
}
