/*
 * Shows suggested video courses as rows inflated from a suggestion item layout, each bound through
 * SuggestViewHolder.bindItem.
 */
package com.liulishuo.lingochamp.videocourse.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.model.VideoCourseItemModel
import com.liulishuo.ui.adapter.BaseRecyclerAdapter

class SuggestAdapter(context: Context) : BaseRecyclerAdapter<VideoCourseItemModel, SuggestViewHolder>(context) {

    override fun onBindViewHolder(holder: SuggestViewHolder, position: Int) {
        // The base class's binding runs first, and a position for which getItem yields null leaves
        // the holder unbound.
        super.onBindViewHolder(holder, position)
        getItem(position)?.let {
            holder.bindItem(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // attachToRoot is false because the RecyclerView adds the view itself, while passing the
        // parent still lets the layout params be resolved.
        val view: View = inflater.inflate(R.layout.item_video_detail_suggest, parent, false)

        return SuggestViewHolder(view)
    }
}
