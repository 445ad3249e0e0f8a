// Stand-ins for the window compatibility checks that lingoweb/utils/BardStatusBar.kt imports under
// these names (they are not in the tree), written from that caller.
package compat

import android.os.Build

object DisposableHolder {
    /** A translucent status bar exists from API 19. */
    @JvmStatic
    fun isTranslucentEnabled(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
}

object ExerciseDispatchAgent {
    /** Display cutouts (notches) are reported from API 28; the caller then checks the cutout itself. */
    @JvmStatic
    fun isNotchDevice(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
}
