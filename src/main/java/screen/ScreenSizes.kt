// Screen-size helpers of lingoweb/BardUtils.kt, written from that caller: system bar heights in px
// and a px -> dp conversion.
package screen

import android.app.Activity
import android.content.Context

object StatusBar {
    /** Height of the status bar in px, 0 when the system defines none. */
    @JvmStatic
    fun getStatusBarHeight(activity: Activity): Int = systemDimen(activity, "status_bar_height")
}

object NavigationBar {
    /** Height of the navigation bar in px, 0 when the system defines none. */
    @JvmStatic
    fun getNavigationBarHeight(activity: Activity): Int = systemDimen(activity, "navigation_bar_height")
}

object ScreenDensity {
    @JvmStatic
    fun convertPxToDp(context: Context, px: Int): Int = (px / context.resources.displayMetrics.density + 0.5f).toInt()
}

private fun systemDimen(context: Context, name: String): Int {
    val res = context.resources
    val id = res.getIdentifier(name, "dimen", "android")
    return if (id > 0) res.getDimensionPixelSize(id) else 0
}
