/*
 * Declares the SDK's persisted settings as ConfigItem values built by property. Each pairs a
 * NamedKey (name and default) with a ConfigStore getter and an editor putter. A read falls back to
 * the default when the store or the getter's result is null, and a write stores the default in
 * place of null. parseThanosConfigResponse fills these items from a JSON response inside one
 * configStore.edit block.
 */
package com.liulishuo.thanossdk

import app.build.BuildInfo

import com.liulishuo.thanossdk.utils.ThanosSelfLog
import org.json.JSONObject

internal fun booleanConfig(key: NamedKey<Boolean>) = property(
  key, ConfigStore::getBoolean, ConfigStore.ConfigEditor::putBoolean
)

internal fun intConfig(key: NamedKey<Int>) = property(
  key, ConfigStore::getInt, ConfigStore.ConfigEditor::putInt
)

internal val needStop: ConfigItem<Boolean> = booleanConfig(NamedKey("needStop", false))

internal val needStopHeartbeat: ConfigItem<Boolean> = booleanConfig(NamedKey("needStopHeartbeat", false))

internal val onlyWifi: ConfigItem<Boolean> = booleanConfig(NamedKey("onlyWifi", false))

internal val ignoreCodeLog: ConfigItem<Boolean> = booleanConfig(NamedKey("ignoreCodeLog", false))

// a blank stored host counts as unset and falls back to the default
internal var host: ConfigItem<String> = property(
  NamedKey("host", BuildInfo.serverBaseUrl?.let { "$it/thanos" } ?: "https://config.example"),
  { key, defVal ->
    val s = getString(key, defVal)
    if (s.isNullOrBlank()) {
      null
    } else {
      s
    }
  },
  ConfigStore.ConfigEditor::putString
)

internal val heartbeatInterval: ConfigItem<Int> = intConfig(NamedKey("heartbeatInterval", 60))


internal val logFileMaxSize: ConfigItem<Int> = intConfig(NamedKey("logFileMaxSize", 512000))


internal val logFileValidTimeInterval: ConfigItem<Int> =
  intConfig(NamedKey("logFileValidTimeInterval", 432000))

internal fun parseThanosConfigResponse(configStore: ConfigStore, s: String?) {
  if (!s.isNullOrEmpty()) {
    try {
      val jsonObject = JSONObject(s)
      configStore.edit {
        // optString returns an empty string when host is absent, and that string is stored as is.
        // The host reader then treats it as blank and returns the default URL.
        val hostValue = jsonObject.optString("host")
        host.write(this, hostValue)
        // optInt yields 0 for a missing or non-numeric value, so an absent interval is stored as
        // 5.
        val hb = jsonObject.optInt("heartbeatInterval")
        // the heartbeat interval is at least 5
        heartbeatInterval.write(this, if (hb < 5) 5 else hb)
        // optBoolean yields false for a missing key, so each absent flag is written as false.
        needStop.write(this, jsonObject.optBoolean("needStop"))
        needStopHeartbeat.write(this, jsonObject.optBoolean("needStopHeartbeat"))
        ignoreCodeLog.write(this, jsonObject.optBoolean("ignoreCodeLog"))
        onlyWifi.write(this, jsonObject.optBoolean("onlyWifi"))
        // A missing key writes null here, so the default is stored.
        logFileMaxSize.write(
          this,
          if (jsonObject.has("logFileMaxSize")) jsonObject.optInt("logFileMaxSize") else null
        )
        logFileValidTimeInterval.write(
          this,
          if (jsonObject.has("logFileValidTimeInterval")) jsonObject.optInt("logFileValidTimeInterval") else null
        )
      }
    } catch (e: Exception) {
      ThanosSelfLog.error { e.message }
    }
  }
}

internal fun <V : Any> ConfigStore?.readValue(k: ConfigItem<V>): V {
  return k.read(this)
}

/**
 * The extension readValue compiles to the same JVM signature (ConfigStore, ConfigItem), so this
 * overload needs its own JVM name.
 */
@JvmName("readValueOf")
internal fun <V : Any> readValue(configStore: ConfigStore?, k: ConfigItem<V>): V = configStore.readValue(k)


internal fun <V : Any> ConfigStore.ConfigEditor.write(k: ConfigItem<V>, value: V?) {
  return k.write(this, value)
}

internal fun <V : Any> property(
  namedKey: NamedKey<V>,
  readFun: ConfigStore.(key: String, defVal: V) -> V?,
  writeFun: ConfigStore.ConfigEditor.(key: String, value: V) -> Unit
): ConfigItem<V> {
  return object : ConfigItem<V> {
    override fun read(configStore: ConfigStore?): V {
      // The return inside the elvis leaves read with the default when the store is null, before
      // any getter runs.
      return readFun(configStore ?: return namedKey.defVal, namedKey.key, namedKey.defVal)
        ?: namedKey.defVal
    }

    override fun write(editor: ConfigStore.ConfigEditor, value: V?) {
      return writeFun(editor, namedKey.key, value ?: namedKey.defVal)
    }
  }
}
