/*
 * User level response holding the level's id, a finished flag, a star count and the status of each
 * of its units.
 */
package com.liulishuo.lingochamp.pc.model

data class PcUserLevelResponseModel(
    val id: String,

    val finished: Boolean,

    val stars: Int,

    val unitsStatus: List<PcUnitStatusModel>
)
