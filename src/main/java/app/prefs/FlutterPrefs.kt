package app.prefs

/**
 * Preferences in the "FlutterSharedPreferences" file, keys stored as "flutter.<prefix>_<key>".
 */
object FlutterPrefs: FlutterCompatPrefs("FlutterSharedPreferences") {
    /**
     * Shared by all users of this object; prefix "u1" and key "name" give "flutter.u1_name".
     */
    private var prefix = ""

    override fun prefixKey(key: String?): String {
        return "flutter.$prefix" + "_${key}"
    }
    fun setPrefix(newPrefix: String) {
        // Later reads and writes use the new prefix; values under the old one stay in the file.
        prefix = newPrefix
    }
}
