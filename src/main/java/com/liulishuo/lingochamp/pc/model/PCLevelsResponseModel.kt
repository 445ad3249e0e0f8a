/*
 * Carries the list of levels as one serializable object.
 */
package com.liulishuo.lingochamp.pc.model

import java.io.Serializable

data class PCLevelsResponseModel(
    var levels: List<PCLevelModel>
) : Serializable
