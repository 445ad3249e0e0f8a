/*
 * Pairs a difficulty level's id with its localized id, both plain strings.
 */
package com.liulishuo.lingochamp.discover.model

data class DifficultLevelModel(
    val id: String = "",
    val localizedId: String = ""
)
