/*
 * Supplies a shared default settings instance whose level is fixed at 5.
 */
package app.util2

internal class LogSettings {

    val level: Int = 5

    companion object {
        private val defaultInstance = LogSettings()

        @JvmStatic
        fun getDefault(): LogSettings {
            return LogSettings.defaultInstance
        }
    }

}
