package lifecycle

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells its listeners when the app enters the foreground or the background; ActivityTracker
 * detects the changes from the count of started activities.
 */
class ForegroundMonitor private constructor() {

    interface Listener {
        fun onForeground()

        fun onBackground()
    }

    private val listeners = CopyOnWriteArrayList<Listener>()

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun onEnterForeground() {
        listeners.forEach { it.onForeground() }
    }

    fun onEnterBackground() {
        listeners.forEach { it.onBackground() }
    }

    companion object {
        private val INSTANCE = ForegroundMonitor()

        @JvmStatic
        fun instance(): ForegroundMonitor = INSTANCE
    }
}
