/*
 * Binds popup content to its display rules under a code and group id.
 */
package com.liulishuo.center.model

import java.io.Serializable

data class PopupSettingModel(
    val code : String,
    val groupId : Int,
    val content : PopupContentModel,
    val rules : DialogRuleModel
): Serializable
