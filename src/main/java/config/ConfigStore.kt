package config

import app.prefs.AbstractPrefs

/**
 * The device-wide (not user-scoped) local config of the exercise framework, written from its
 * caller BaseAudioScorerAreaEntity: key/value prefs in "dw.config".
 */
class ConfigStore private constructor() : AbstractPrefs("dw.config") {
    companion object {
        private val INSTANCE = ConfigStore()

        @JvmStatic
        fun getInstance(): ConfigStore = INSTANCE
    }
}
