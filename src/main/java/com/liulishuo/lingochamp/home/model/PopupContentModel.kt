/*
 * Serializable popup content. PopupCommonDialog reads the cover URL, title, content and button
 * text from it, but never url or contentRemark.
 */
package com.liulishuo.lingochamp.home.model

import com.liulishuo.center.task.Const
import java.io.Serializable

data class PopupContentModel(
        val type: Const.DialogStyle,
        val coverUrl: String,
        val title: String,
        val content: String,
        val buttonText: String,
        val url: String,
        val contentRemark: String
) : Serializable
