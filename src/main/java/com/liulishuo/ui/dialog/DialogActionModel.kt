/*
 * Describes one dialog action row: an icon by resource id or URL, a title and a click callback.
 */
package com.liulishuo.ui.dialog

import androidx.annotation.DrawableRes

data class DialogActionModel(
    @DrawableRes val iconIdRes: Int = 0,
    val iconUrl: String? = "",
    val actionTitle: String = "",
    val clickListener: (() -> Unit)? = null,
    val iconGoneIfEmpty: Boolean = false
)
