/*
 * Holds the category list and a string-keyed tag lookup, both empty by default.
 */
package com.liulishuo.lingochamp.videocourse.model

data class VideoCategoryResponseModel(
        val categories: ArrayList<CategoryModel> = arrayListOf(),
        val categoryTags: Map<String, TagListModel> = emptyMap()
)
