/*
 * Wraps a required ArrayList of TagModel entries, which has no default.
 */
package com.liulishuo.lingochamp.videocourse.model

data class TagListModel(val tags: ArrayList<TagModel>)
