/*
 * Defers every posted event to the looper's thread and returns true before the event is delivered.
 */
package course.model

import android.os.Handler
import android.os.Looper

class MainThreadDispatcher(looper: Looper = Looper.getMainLooper()) : SimpleEventPool() {
    private val handler: Handler = Handler(looper)

    override fun post(event: BaseEvent): Boolean {
        handler.post {
            super@MainThreadDispatcher.post(event)
        }
        return true
    }
}
