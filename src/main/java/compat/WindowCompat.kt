// Window compatibility checks of lingoweb/utils/BardStatusBar.kt, written from that caller.
package compat

import android.os.Build

object TranslucentCompat {
    /** A translucent status bar exists from API 19. */
    @JvmStatic
    fun isTranslucentEnabled(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
}

object NotchCompat {
    /** Display cutouts (notches) are reported from API 28; the caller then checks the cutout itself. */
    @JvmStatic
    fun isNotchDevice(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
}
