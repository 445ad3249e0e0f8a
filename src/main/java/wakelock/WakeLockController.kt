/*
 * Reads and toggles the FLAG_KEEP_SCREEN_ON window flag of the attached activity. Both public
 * methods throw NoActivityException when no activity is set.
 */
package wakelock

import android.app.Activity
import android.view.WindowManager
import creativemaybeno.wakelock.NoActivityException

class WakeLockController {
    var activity: Activity? = null

    /**
     * Uses !!, so it is only safe after the null checks in getState and applyMessage.
     */
    private val isKeepScreenOn: Boolean
        get() = activity!!.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0

    @Throws(NoActivityException::class)
    fun getState(): WakelockMessages.StateMessage {
        if (activity == null) {
            throw NoActivityException()
        }
        val state = WakelockMessages.StateMessage()
        state.setEnabled(isKeepScreenOn)
        return state
    }

    @Throws(NoActivityException::class)
    fun applyMessage(message: WakelockMessages.ToggleRequest) {
        val activity = activity ?: throw NoActivityException()
        val prevLock = isKeepScreenOn
        // A null enabled field throws NullPointerException here.
        val newLock = message.getEnabled()!!
        // The flag is only added or cleared when the requested state differs from the current one;
        // a matching request changes nothing.
        if (newLock && !prevLock) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else if (!newLock && prevLock) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
