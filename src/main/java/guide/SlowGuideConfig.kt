package guide

import android.content.Context
import app.build.AppContextHolder

/**
 * Whether the video slow-speed guide popup is shown (written from its caller SpeedSwitchEntity):
 * a one-time guide, enabled the first time it is asked for on this install and off afterwards.
 */
object SlowGuideConfig {
    private const val PREFS = "slow_guide_config"
    private const val KEY_SHOWN = "video_slow_guide_shown"

    val isEnabled: Boolean
        get() {
            val prefs = AppContextHolder.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            if (prefs.getBoolean(KEY_SHOWN, false)) return false
            prefs.edit().putBoolean(KEY_SHOWN, true).apply()
            return true
        }
}
