package com.liulishuo.thanossdk

/**
 * One typed setting in the ConfigStore: read gives its value (or the default), write stores it.
 */
internal interface ConfigItem<V : Any> {
    fun read(configStore: ConfigStore?): V

    fun write(editor: ConfigStore.ConfigEditor, value: V?)
}
