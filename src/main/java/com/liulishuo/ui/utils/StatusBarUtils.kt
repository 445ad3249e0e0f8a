/*
 * Adjusts an activity's status bar. Dark status bar content comes from either a MIUI window flag
 * reached by reflection or the Android M light-status-bar flag. A transparent or translucent
 * status bar lets content draw beneath it. Each private helper returns whether it took effect.
 */
package com.liulishuo.ui.utils

import android.annotation.TargetApi
import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

object StatusBarUtils {

    @TargetApi(Build.VERSION_CODES.M)
    private fun setLightStatusBarM(activity: Activity, enable: Boolean): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (enable) {
                activity.window.decorView.systemUiVisibility =
                        activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                // Disabling clears every system UI flag, not only the light one, including the
                // layout flags that setTranslucentWindow sets.
                activity.window.decorView.systemUiVisibility = 0
            }
            true
        } else {
            false
        }
    }

    private fun setMiuiDarkStatusBar(activity: Activity, enable: Boolean): Boolean {
        val window = activity.window
        window?.let {
            val clazz = window.javaClass
            try {
                var darkModeFlag = 0
                // Where this class does not exist, forName throws and the catch returns false,
                // which lets setDarkStatusBar fall back.
                val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                darkModeFlag = field.getInt(layoutParams)
                val extraFlagField =
                    clazz.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE)
                // The flag serves as both value and mask: passing it twice sets that bit, while
                // passing 0 with it as the mask clears only that bit.
                if (enable) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag)
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag)
                }
                // 同时设置系统的浅色状态栏标志
                setLightStatusBarM(activity, true)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    fun setDarkStatusBar(activity: Activity): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The || short-circuits, so the M call runs only when the MIUI path fails. On success
            // the MIUI helper has already set the M flag itself.
            setMiuiDarkStatusBar(activity, true) || setLightStatusBarM(activity, true)
        } else false
    }

    fun setTranslucentStatusBar(activity: Activity) = setTranslucentWindow(activity.window)

    fun setTranslucentWindow(window: Window) {
        // Lollipop and later lay content out under a transparent status bar. KitKat only has the
        // translucent flag, and older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
        }
    }
}
