/*
 * Star range over a span of units, whose start index, end index and line count stay reassignable
 * after creation.
 */
package com.liulishuo.lingochamp.pc.model

data class PcStarUnitModel(
    var startUnitIndex: Int,
    var endUnitIndex: Int,

    var starLineCount: Int,
    val hasLevelTest: Boolean
)
