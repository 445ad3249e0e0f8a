/*
 * Groups id, title and localizedTitle strings; each defaults to empty, so all are optional.
 */
package com.liulishuo.center.model

data class MCLessonBriefModel(
        val id: String = "",
        val title: String = "",
        val localizedTitle: String = ""
)
