/*
 * Serializable time amount kept as a string, with a unit defaulting to UNKNOWN_UNIT_KIND.
 */
package com.liulishuo.center.model

import java.io.Serializable

data class DatumTimeSpecModel(
    val amount: String,
    val unit: UnitKind = UnitKind.UNKNOWN_UNIT_KIND
): Serializable
