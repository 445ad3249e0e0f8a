/*
 * Backs nullable String extension properties on SharedPreferences under the property's name: reads
 * default to null, writes are applied asynchronously, and storing null removes the key.
 */
package com.liulishuo.asset.delite

import android.content.SharedPreferences
import kotlin.reflect.KProperty

internal object SharedPrefStringDelegate {

    operator fun getValue(thisRef: SharedPreferences, property: KProperty<*>) : String? =
        thisRef.getString(property.name, null)

    operator fun setValue(thisRef: SharedPreferences, property: KProperty<*>, value: String?) {
        thisRef.edit()
            .putString(property.name, value)
            .apply()
    }
}
