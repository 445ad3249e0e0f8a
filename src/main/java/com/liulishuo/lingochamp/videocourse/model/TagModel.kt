/*
 * Pairs a tag id with its localizedId, both empty by default.
 */
package com.liulishuo.lingochamp.videocourse.model

data class TagModel(val id: String = "", val localizedId: String = "")
