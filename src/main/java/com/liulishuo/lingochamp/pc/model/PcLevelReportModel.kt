/*
 * Parcelable level record holding the level's index, its id (empty by default) and whether it has
 * a level test.
 */
package com.liulishuo.lingochamp.pc.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PcLevelReportModel(
    val levelIndex: Int,
    val levelId: String = "",

    val hasLevelTest: Boolean
) : Parcelable
