/*
 * Holds a single navigation-bar visibility flag, so the bar is hidden unless the flag is set.
 */
package com.liulishuo.lingochamp.web.model

data class ToggleNavigationModel(
        var visible: Boolean = false  // 导航栏是否可见
)
