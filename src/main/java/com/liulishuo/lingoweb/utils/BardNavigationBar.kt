// Stand-in for the LingoWeb library's navigation bar helper (the library is not in the tree).
package com.liulishuo.lingoweb.utils

import android.view.View
import android.view.Window

object BardNavigationBar {
    private const val HIDE_FLAGS = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

    @JvmStatic
    fun showNavigationBar(window: Window) {
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and HIDE_FLAGS.inv()
    }

    @JvmStatic
    fun hideNavigationBar(window: Window) {
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or HIDE_FLAGS
    }
}
