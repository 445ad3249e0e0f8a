/*
 * Pairs a difficulty level's id with its localized id, both defaulting to empty.
 */
package com.liulishuo.lingochamp.videocourse.model

data class DifficultLevelModel(val id: String = "", val localizedId: String = "")
