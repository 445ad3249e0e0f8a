/*
 * Serializable data record bundling a code and group id with content and rule models.
 */
package com.liulishuo.lingochamp.home.model

import java.io.Serializable

data class PopupSettingModel(
    val code: String,
    val groupId: Int,
    val content: PopupContentModel,
    val rules: DialogRuleModel
) :
    Serializable
