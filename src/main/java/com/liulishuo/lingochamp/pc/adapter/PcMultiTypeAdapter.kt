/*
 * Feeds a mixed list of unit titles, level-test rows, lesson collections and catalog lessons to a
 * multi-holder adapter. getItemType maps each model class to an Int key, and createItemHolder
 * builds the matching holder, passing the fragment, unit index and fragment manager to the holders
 * that need them.
 */
package com.liulishuo.lingochamp.pc.adapter

import androidx.fragment.app.FragmentManager
import com.liulishuo.lingochamp.pc.model.PcCatalogLessonModel
import com.liulishuo.lingochamp.pc.model.PcLessonCollectModel
import com.liulishuo.lingochamp.pc.model.PcLevelTestModel
import com.liulishuo.lingochamp.pc.model.PcUnitTitleModel
import com.liulishuo.lingochamp.pc.viewholder.LessonCollectViewHolder
import com.liulishuo.lingochamp.pc.viewholder.PcCatalogLessonVH
import com.liulishuo.lingochamp.pc.viewholder.PcLevelTestTitleVH
import com.liulishuo.lingochamp.pc.viewholder.UnitTitleViewHolder
import com.liulishuo.ui.fragment.BaseFragment
import multiadapter.MultiViewHolderAdapter
import multiholder.MultiViewHolder

class PcMultiTypeAdapter(
    private val fragment: BaseFragment,
    private val items: List<Any>?,
    private val unitIndex: Int,
    private val fragmentManager: FragmentManager
) : MultiViewHolderAdapter<Any>(items) {

    companion object {
        const val TYPE_UNIT_TITLE = 0
        const val TYPE_LEVEL_TEST_TITLE = 1
        const val TYPE_LESSON_COLLECK = 2
        const val TYPE_LESSON = 3
    }

    @Suppress("UNCHECKED_CAST")
    override fun createItemHolder(obj: Any?): MultiViewHolder<Any> {
        // Matches the Int keys from getItemType; any other key falls back to a unit-title holder.
        return when (obj) {
            TYPE_UNIT_TITLE -> UnitTitleViewHolder() as MultiViewHolder<Any>
            TYPE_LEVEL_TEST_TITLE -> PcLevelTestTitleVH(fragment, unitIndex, fragmentManager) as MultiViewHolder<Any>
            TYPE_LESSON_COLLECK -> LessonCollectViewHolder()
            TYPE_LESSON -> PcCatalogLessonVH(fragment, fragmentManager, unitIndex) as MultiViewHolder<Any>
            else -> UnitTitleViewHolder() as MultiViewHolder<Any>
        }
    }

    /** Appends the level-test row after the units. */
    fun addLessonTest(model: PcLevelTestModel) = addItem(model)

    override fun getItemType(obj: Any?): Any {
        // Checked in order; null or any other class maps to TYPE_UNIT_TITLE, while a
        // PcCatalogLessonModel yields 3 and so gets a PcCatalogLessonVH.
        return if (obj is PcUnitTitleModel) TYPE_UNIT_TITLE else if (obj is PcLevelTestModel) TYPE_LEVEL_TEST_TITLE else if (obj is PcLessonCollectModel) TYPE_LESSON_COLLECK else if (obj is PcCatalogLessonModel) {
            TYPE_LESSON
        } else TYPE_UNIT_TITLE
    }

}
