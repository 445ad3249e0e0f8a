/*
 * Inflates the filter row and wires its ItemSelectorView to the selection callback given at
 * construction, and bindFilters hands the model's filter list to that selector.
 */
package com.liulishuo.lingochamp.videocourse.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.model.LearnLingoVideoItemModel
import com.liulishuo.ui.widget.ItemSelectorView
import filter.CourseItem

class FilterViewHolder( parent: ViewGroup,
    onSelected: ((List<CourseItem>) -> Unit)?) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
        .inflate(R.layout.item_lingo_video_filter, parent, false)) {
    private val filterSelector: ItemSelectorView<CourseItem> = itemView.findViewById(R.id.selector_view)

    /**
     * The callback is set once per holder, so later binds with new filters keep the same listener;
     * a null callback is passed through unchanged.
     */
    init {
        filterSelector.setSelectedCallback(onSelected)
    }

    fun bindFilters(itemModel: LearnLingoVideoItemModel) {
        filterSelector.setFilters(false, false, itemModel.filterList)
    }
}
