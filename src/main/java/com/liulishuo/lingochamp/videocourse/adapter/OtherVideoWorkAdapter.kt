/*
 * Shows a paged list of VideoWorkInfoModel entries, each inflated from item_other_video_work and
 * bound by OtherVideoWorkVH. The click listener set through setItemClickListener is handed to the
 * holder at each bind, so a new listener reaches a row when that row is next bound.
 */
package com.liulishuo.lingochamp.videocourse.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.viewholder.OtherVideoWorkVH
import com.liulishuo.ui.adapter.BasePagedListAdapter
import com.liulishuo.ui.adapter.RetryCallback
import com.liulishuo.video_course.VideoWorkInfoModel

class OtherVideoWorkAdapter(retryCallback: RetryCallback)
    : BasePagedListAdapter<VideoWorkInfoModel>(retryCallback, DIFF_CALLBACK) {
    override fun bindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as OtherVideoWorkVH).bind(getItem(position), itemClickListener3)
    }

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OtherVideoWorkVH(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_other_video_work, parent, false))
    }

    private var itemClickListener3: ((Int, VideoWorkInfoModel) -> Unit)? = null

    fun setItemClickListener(listener: ((Int, VideoWorkInfoModel) -> Unit)?) {
        itemClickListener3 = listener
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<VideoWorkInfoModel>() {
            override fun areItemsTheSame(oldItem: VideoWorkInfoModel,
                                         newItem: VideoWorkInfoModel): Boolean {
                // Rows are matched by the id of the wrapped videoWork, so an entry that keeps its
                // id is treated as the same row. The model's equals in areContentsTheSame then
                // decides whether that row needs a rebind.
                return oldItem.videoWork.id == newItem.videoWork.id
            }


            override fun areContentsTheSame(oldItem: VideoWorkInfoModel,
                                            newItem: VideoWorkInfoModel): Boolean {
                return oldItem == newItem
            }
        }
    }
}
