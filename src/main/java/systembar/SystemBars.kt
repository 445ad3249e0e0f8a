// System bar helpers of lingoweb/BardContainerMethods.kt, written from that caller: status bar icon
// style, a translucent status bar, and fullscreen on/off.
package systembar

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

object StatusBar {
    /** Light (white) status bar icons; false where the icon colour can't be changed. */
    @JvmStatic
    fun light(activity: Activity): Boolean = setDarkIcons(activity, false)

    /** Dark status bar icons; false where the icon colour can't be changed. */
    @JvmStatic
    fun dark(activity: Activity): Boolean = setDarkIcons(activity, true)

    private fun setDarkIcons(activity: Activity, dark: Boolean): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false
        val decorView = activity.window?.decorView ?: return false
        val flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        decorView.systemUiVisibility = if (dark) decorView.systemUiVisibility or flag else decorView.systemUiVisibility and flag.inv()
        return true
    }

    /** Lays the content out under the status bar, which gets a black of the given alpha (0..255). */
    @JvmStatic
    fun setStatusBarTranslucent(activity: Activity, alpha: Int) {
        val window = activity.window ?: return
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.argb(alpha, 0, 0, 0)
    }
}

object Fullscreen {
    private const val FULLSCREEN_FLAGS = View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

    /** Hides the status and navigation bars. */
    @JvmStatic
    fun enterFullscreen(activity: Activity) {
        val decorView = activity.window?.decorView ?: return
        decorView.systemUiVisibility = decorView.systemUiVisibility or FULLSCREEN_FLAGS
    }

    @JvmStatic
    fun exitFullscreen(activity: Activity) {
        val decorView = activity.window?.decorView ?: return
        decorView.systemUiVisibility = decorView.systemUiVisibility and FULLSCREEN_FLAGS.inv()
    }
}
