package startup

import android.app.Application
import analytics.UmsTracker
import app.cache.CacheManager

/**
 * Start-up tasks run by LCApplication in the main process: the cache folders (temporary files and
 * logs) and the UMS tracker's context.
 */
object StartupInitializer {
    fun initialize(application: Application) {
        CacheManager.initialize(application)
        UmsTracker.initialize(application)
    }
}
