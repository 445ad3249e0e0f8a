/*
 * Defines the calls a page can make to change how its activity's system bars look, and the enums
 * and state that carry those choices. FitMode.State remembers a status bar color, style and
 * navigation bar status. Its FitMode.applyTo extension switches the window between normal,
 * immersion and fullscreen layouts: normal mode reads that remembered state, and immersion mode
 * updates the color. NoState discards everything written to it, while State() builds a holder with
 * mutable fields.
 */
package com.liulishuo.lingoweb

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.WindowManager
import com.liulishuo.lingoweb.utils.BardNavigationBar
import com.liulishuo.lingoweb.utils.BardStatusBar
import systembar.Fullscreen
import systembar.StatusBar

/**
 * BardContainer 能力子集
 */
interface BardContainerMethods {

    /**
     * Each constant delegates to StatusBar, and applyTo passes back that call's Boolean result.
     */
    enum class StatusBarStyle {
        light {
            override fun applyTo(activity: Activity): Boolean {
                return StatusBar.light(activity)
            }
        },
        dark {
            override fun applyTo(activity: Activity): Boolean {
                return StatusBar.dark(activity)
            }
        };

        abstract fun applyTo(activity: Activity): Boolean
    }

    /**
     * Both constants do nothing when the activity has no window.
     */
    enum class NavigationBarStatus {
        show {
            override fun applyTo(activity: Activity) {
                activity.window?.let { BardNavigationBar.showNavigationBar(it) }
            }
        },
        hide {
            override fun applyTo(activity: Activity) {
                activity.window?.let { BardNavigationBar.hideNavigationBar(it) }
            }
        };

        abstract fun applyTo(activity: Activity)
    }

    enum class FitMode {
        normal,
        immersion, // 沉浸模式
        fullscreen; // 隐藏底部导航栏

        interface State {
            var statusBarColor: Int?
            var statusBarStyle: StatusBarStyle?
            var navigationBarStatus: NavigationBarStatus?

            fun FitMode.applyTo(activity: Activity) {
                when (this) {
                    // Normal mode undoes translucency and fullscreen, then reapplies the
                    // remembered style and color; a null remembered value leaves that part of the
                    // window untouched.
                    FitMode.normal -> {
                        BardStatusBar.cancelTranslucent(activity)
                        Fullscreen.exitFullscreen(activity)
                        statusBarStyle?.applyTo(activity)
                        // Window.statusBarColor and the system-bar-background flag exist only from
                        // Lollipop on, so the color step is skipped on older devices.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            statusBarColor?.let { color ->
                                activity.window?.let {
                                    it.addFlags(
                                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                                    )
                                    it.statusBarColor = color
                                }
                            }
                        }
                    }
                    // Immersion saves the current color so a later switch to normal can restore
                    // it, then lets the layout extend under the status bar and makes the bar
                    // translucent with alpha 0.
                    FitMode.immersion -> {
                        activity.window?.let {
                            // keep the previously remembered color when the window's one is transparent
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                statusBarColor = it.statusBarColor.takeUnless { c -> c == Color.TRANSPARENT } ?: statusBarColor
                            }
                            it.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                            it.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                            StatusBar.setStatusBarTranslucent(activity, 0)
                        }
                    }
                    // Fullscreen mode neither reads nor writes any remembered state.
                    FitMode.fullscreen -> {
                        Fullscreen.enterFullscreen(activity)
                    }
                }
            }

            /**
             * Only normal mode shows the navigation bar; immersion and fullscreen both map to
             * hide.
             */
            fun navigationBarStatusForFitMode(fitMode: FitMode): NavigationBarStatus? = when (fitMode) {
                FitMode.normal -> NavigationBarStatus.show
                else -> NavigationBarStatus.hide
            }

            /**
             * Reads always return null and writes are dropped. Normal mode then changes only
             * translucency and fullscreen, and immersion records nothing.
             */
            object NoState : State {
                override var statusBarColor: Int?
                    get() = null
                    set(_) {}
                override var statusBarStyle: StatusBarStyle?
                    get() = null
                    set(_) {}
                override var navigationBarStatus: NavigationBarStatus?
                    get() = null
                    set(_) {}
            }

            companion object {
                /**
                 * Lets State(...) be called like a constructor; any argument left out starts as
                 * null, and every field can be reassigned later.
                 */
                operator fun invoke(
                    statusBarColor: Int? = null,
                    statusBarStyle: StatusBarStyle? = null,
                    navigationBarStatus: NavigationBarStatus? = null
                ): State {
                    return object : State {
                        override var statusBarColor: Int? = statusBarColor
                        override var statusBarStyle: StatusBarStyle? = statusBarStyle
                        override var navigationBarStatus: NavigationBarStatus? = navigationBarStatus
                    }
                }
            }
        }
    }

    /**
     * 设置 webview 沉浸模式
     */
    fun changeWebviewFitMode(bard: Bard, payload: FitMode, callback: (Unit?, Throwable?) -> Unit)

    /**
     * 修改状态栏样式
     */
    fun changeStatusBarStyle(bard: Bard, payload: StatusBarStyle, callback: (Boolean?, Throwable?) -> Unit)

    companion object
}
