package com.liulishuo.lingochamp.pc.model

import plugin.ThanosApiListener
data class PcLessonCollectModel(
    val title: String,
    val lessonList: List<PcCatalogLessonModel>
) : ThanosApiListener {

    /**
     * Starts collapsed on each new instance; the children come from lessonList.
     */
    override var isExpanded: Boolean = false

    override fun getChildItemList(): List<Any?> {
        return lessonList
    }
}
