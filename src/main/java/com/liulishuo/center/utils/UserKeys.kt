package com.liulishuo.center.utils

// Names under which callers build a preference key kept apart per signed-in user; all are
// String.toUserKey().

fun guideKey(key: String): String = key.toUserKey()

fun keyOf(key: String): String = key.toUserKey()

fun normalizeKey(key: String): String = key.toUserKey()

fun prefKey(key: String): String = key.toUserKey()

@JvmName("prefKeyOf")
fun String.prefKey(): String = toUserKey()

fun buildUserKey(key: String): String = key.toUserKey()

object PrefKeys {
    fun scopedKey(key: String): String = key.toUserKey()
}

object PrefKeyHelper {
    fun wrapKey(key: String): String = key.toUserKey()
}

object SpKeys {
    fun key(key: String): String = key.toUserKey()
}

/** Per-user values in AdminConfig; the same store and keys as [UserSpHelper]. */
object UserPrefsHelper {
    fun buildKey(key: String): String = UserSpHelper.buildUserKey(key)

    fun getString(key: String): String = UserSpHelper.getStringForUser(key)

    fun getInt(key: String): Int = UserSpHelper.getIntForUser(key)
}
