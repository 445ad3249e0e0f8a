package com.liulishuo.lingochamp.mine.model

import androidx.annotation.StringRes

/** One row of the native settings / profile lists: a title resource and an optional value text. */
open class BaseSettingItem(@StringRes var titleRes: Int = 0) {
    var valueText: String? = null
}
