/*
 * Holds a level id and its localized id, both defaulting to empty strings.
 */
package com.liulishuo.lingochamp.videocourse.model

data class LevelModel(val id: String = "", val localizedId: String = "")
