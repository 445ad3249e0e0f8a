/*
 * Groups a titled list of catalog lessons as an expandable item whose children are those lessons,
 * collapsed at first.
 */
package com.liulishuo.lingochamp.pc.model

import multiadapter.ExpandableItem
data class PcLessonCollectModel(
    val title: String,
    val lessonList: List<PcCatalogLessonModel>
) : ExpandableItem {

    override var isExpanded: Boolean = false

    override fun getChildItemList(): List<Any?> {
        return lessonList
    }
}
