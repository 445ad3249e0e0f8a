/*
 * Keeps one value of type T as JSON under a fixed account-preference key, reading it back with the
 * given Type so generic types can be restored; a blank stored string reads as null.
 */
package com.liulishuo.center.utils

import app.account.AccountModule
import com.google.gson.Gson

import java.lang.reflect.Type

class PreferenceValue<T>(
    private var identifier: String,
    private var classInfo: Type
) : DataCache<T?> {

    companion object {
        private val gson = Gson()
    }

    override fun get(): T? {
        val isJsonPref = AccountModule.instance.getString(identifier)
        return if (isJsonPref.isNotBlank()) Gson().fromJson(isJsonPref, classInfo) else null
    }

    override fun set(value: T?) {
        AccountModule.instance.put(identifier, gson.toJson(value))
    }
}
