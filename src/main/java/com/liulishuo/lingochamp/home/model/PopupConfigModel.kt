/*
 * Serializable popup configuration that ties an id to its content, group ids and display rules;
 * the defaults allow an empty instance.
 */
package com.liulishuo.lingochamp.home.model

import java.io.Serializable

data class PopupConfigModel(
        val configId: String = "",
        val content: ContentModel? = null,
        var groupIds: MutableList<Int>? = null,
        val rules: RuleModel? = null
) : Serializable
