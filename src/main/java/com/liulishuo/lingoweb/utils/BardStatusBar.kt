/*
 * Undoes a translucent status bar on a window when TranslucentCompat reports translucency enabled:
 * it resets the display cutout mode on notch devices, clears the translucent status flag and drops
 * the fullscreen layout bits. The cutout reset waits for the decor view to be attached, since the
 * window insets are read from it.
 */
package com.liulishuo.lingoweb.utils

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.view.ViewCompat
import compat.NotchCompat
import compat.TranslucentCompat

object BardStatusBar {

    fun cancelTranslucent(activity: Activity) = cancelTranslucent(activity.window)

    fun cancelTranslucent(window: Window)  {
        if (!TranslucentCompat.isTranslucentEnabled()) return

        if (NotchCompat.isNotchDevice())
            handleCancelDisplayCutoutMode(window)

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            // An inverted mask clears only the LAYOUT_STABLE and LAYOUT_FULLSCREEN bits and keeps
            // every other visibility flag.
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility and (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN).inv()
    }

    private fun handleCancelDisplayCutoutMode(window: Window) {
        window.decorView?.apply {
            if (ViewCompat.isAttachedToWindow(this))
                realHandleCancelDisplayCutoutMode(window, this)
            else {
                // The insets are only known once the decor view is attached
                this.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {

                    override fun onViewAttachedToWindow(v: View) {
                        // The listener removes itself first, so the reset runs once per
                        // registration.
                        v.removeOnAttachStateChangeListener(this)
                        realHandleCancelDisplayCutoutMode(window, v)
                    }

                    override fun onViewDetachedFromWindow(v: View) {

                    }
                })
            }
        }
    }

    private fun realHandleCancelDisplayCutoutMode(window: Window, view: View) {
        // Nothing changes when the insets report no cutout; assigning the attributes back applies
        // the new mode.
        view.rootWindowInsets?.displayCutout?.apply {
            val params: WindowManager.LayoutParams = window.attributes
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
            window.attributes = params
        }
    }
}
