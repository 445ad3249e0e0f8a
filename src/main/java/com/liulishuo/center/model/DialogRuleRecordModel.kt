/*
 * Serializable mutable record whose zero defaults describe a dialog not yet shown.
 */
package com.liulishuo.center.model

import java.io.Serializable

data class DialogRuleRecordModel(
    var shownTimes: Int = 0, //弹窗已展现次数
    var lastShownAt: Long = 0L, //最近展现时间
    ): Serializable
