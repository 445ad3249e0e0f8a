/*
 * Implements ConfigStore by passing each read straight to SharedPreferences and routing every
 * write in an edit block through one SharedPreferences.Editor.
 */
package com.liulishuo.thanossdk

import android.content.SharedPreferences
import com.liulishuo.thanossdk.ConfigStore.ConfigEditor

class SharedPreferencesConfigStore(private val prefs: SharedPreferences) : ConfigStore {

  override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
    return prefs.getBoolean(key, defaultValue)
  }

  override fun getInt(key: String, defaultValue: Int): Int {
    return prefs.getInt(key, defaultValue)
  }

  /**
   * All puts made inside x go to a single editor and are saved together by apply, which writes
   * asynchronously. If x throws, apply is never reached and none of the block's puts are kept.
   */
  override fun edit(x: ConfigEditor.() -> Unit) {
    val editor = prefs.edit()
    x(SharedPreferencesConfigEditor(editor))
    editor.apply()
  }

  override fun getString(key: String, defaultValue: String?): String? {
    return prefs.getString(key, defaultValue)
  }

  /**
   * Lets the edit block call put methods without seeing the Editor. It never applies anything
   * itself, so its writes only take effect through edit.
   */
  class SharedPreferencesConfigEditor(private val editor: SharedPreferences.Editor) : ConfigEditor {
    override fun putString(key: String, value: String) {
      editor.putString(key, value)
    }

    override fun putBoolean(key: String, value: Boolean) {
      editor.putBoolean(key, value)
    }

    override fun putInt(key: String, value: Int) {
      editor.putInt(key, value)
    }
  }
}
