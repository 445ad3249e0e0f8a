/*
 * Declares typed key-value reads that take caller-supplied defaults, plus a batched edit block
 * whose receiver is a ConfigEditor. The create method backs the store with the private
 * SharedPreferences file named thanosConfig.
 */
package com.liulishuo.thanossdk

import android.content.Context

/**
 * thanos 的配置存储
 */
interface ConfigStore {
  interface ConfigEditor {
    fun putString(key: String, value: String)

    fun putBoolean(key: String, value: Boolean)

    fun putInt(key: String, value: Int)
  }

  fun getBoolean(key: String, defaultValue: Boolean): Boolean

  fun getInt(key: String, defaultValue: Int): Int

  fun edit(x: ConfigEditor.() -> Unit)

  fun getString(key: String, defaultValue: String?): String?

  companion object {
    fun create(context: Context): ConfigStore {
      val prefs = context.getSharedPreferences("thanosConfig", Context.MODE_PRIVATE)
      return SharedPreferencesConfigStore(prefs)
    }
  }
}
