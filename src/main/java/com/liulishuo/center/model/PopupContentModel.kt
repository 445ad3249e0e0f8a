/*
 * Holds the display content of one popup, styled by DialogStyle, and is Serializable so it can be
 * carried inside PopupSettingModel.
 */
package com.liulishuo.center.model

import com.liulishuo.center.task.Const.DialogStyle
import java.io.Serializable

data class PopupContentModel(
    val type: DialogStyle,
    val coverUrl: String,
    val title: String,
    val content: String,
    val buttonText: String,
    val url: String,
    val contentRemark : String
) :
    Serializable
