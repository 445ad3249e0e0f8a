/*
 * Lists DiscoverMoreItemModel entries from the base adapter's item list, one
 * RecommendVideoCourseListVH per entry, and the item count is the list size. Each bind passes the
 * item along with its topic name and level id. The click listener is read only when a holder is
 * created, so it must be set before the RecyclerView builds its rows to reach them.
 */
package com.liulishuo.lingochamp.videocourse.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.model.DiscoverMoreItemModel
import com.liulishuo.lingochamp.videocourse.viewholder.RecommendVideoCourseListVH
import com.liulishuo.ui.adapter.BaseRecyclerAdapter

class RecommendVideoCourseAdapter(context: Context)
    : BaseRecyclerAdapter<DiscoverMoreItemModel, RecommendVideoCourseListVH>(context) {
    override fun getItemCount(): Int = getItemList().size

    override fun onBindViewHolder(holder: RecommendVideoCourseListVH, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = getItem(position)
        // getItem may yield null here; in that case the topic name and level id passed along are
        // null too.
        holder.bindData(item, item?.topicName, item?.levelId)
    }

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): RecommendVideoCourseListVH {
        return RecommendVideoCourseListVH(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_recommend_video_course_list, parent, false),
                itemClickListener)
    }

    internal var itemClickListener: ((DiscoverMoreItemModel) -> Unit)? = null

    fun setItemClickListener(listener: ((DiscoverMoreItemModel) -> Unit)?) {
        itemClickListener = listener
    }
}
