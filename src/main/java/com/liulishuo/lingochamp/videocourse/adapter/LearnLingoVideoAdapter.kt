/*
 * Feeds a paged list of LearnLingoVideoItemModel rows into a RecyclerView, where each row's type
 * field picks one of four view holders. getDataItemViewType reads that type, createDataViewHolder
 * maps it to a holder, and bindDataViewHolder fills that holder from the same item. The filter key
 * set through setFilterKey is read only when a course holder is created, so a key set later does
 * not reach course holders that already exist.
 */
package com.liulishuo.lingochamp.videocourse.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.build.AppContextHolder
import com.liulishuo.center.viewholder.LearnAddCourseVH
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.model.LearnLingoVideoItemModel
import com.liulishuo.lingochamp.videocourse.viewholder.FilterViewHolder
import com.liulishuo.lingochamp.videocourse.viewholder.LingoVideoCourseVH
import com.liulishuo.lingochamp.videocourse.viewholder.LingoVideoPTVH
import com.liulishuo.ui.adapter.BasePagedListAdapter
import com.liulishuo.ui.adapter.RetryCallback
import com.liulishuo.ui.fragment.BaseFragmentNoLeak
import filter.CourseItem

class LearnLingoVideoAdapter(retryCallback: RetryCallback, private val fragment: BaseFragmentNoLeak,
                             private val itemClickListener2: ((List<CourseItem>) -> Unit)?)
    : BasePagedListAdapter<LearnLingoVideoItemModel>(retryCallback, DIFF_CALLBACK) {
    override fun getDataItemViewType(position: Int): Int {
        // A null item throws here instead of falling back to some type, so every position asked
        // about must already hold a model.
        return getItem(position)?.type ?: throw IllegalArgumentException(
                "Null LearnLingoVideoItemModel in position $position")
    }

    override fun bindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Null items are skipped silently, unlike in getDataItemViewType. Holders of any other
        // class, such as LearnAddCourseVH, get no per-item binding, and LingoVideoPTVH only
        // refreshes its visibility without using the model.
        val model = getItem(position) ?: return
        when (holder) {
            is FilterViewHolder -> holder.bindFilters(model)
            is LingoVideoCourseVH -> holder.bind(model)
            is LingoVideoPTVH -> holder.refreshVisibility()
        }
    }

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The numbers 10 to 13 must match the type values the models carry, and any other value
        // throws. The empty-state holder (13) gets its message text and the fragment once, when it
        // is created.
        return when (viewType) {
            10 -> FilterViewHolder(parent, itemClickListener2)
            11 -> LingoVideoCourseVH(parent, filterKey)
            12 -> LingoVideoPTVH(parent, fragment)
            13 -> LearnAddCourseVH(parent).apply {
                setupWithLingoVideo(AppContextHolder.getString(R.string.vc_learn_lingo_video_empty), fragment)
            }
            else -> throw IllegalArgumentException("un expect view type with $viewType")
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<LearnLingoVideoItemModel>() {
            override fun areItemsTheSame(oldItem: LearnLingoVideoItemModel,
                                         newItem: LearnLingoVideoItemModel): Boolean {
                // Rows count as the same item when their types match, so two rows of one type are
                // treated as one item that moved or changed. areContentsTheSame then decides
                // whether that row is rebound.
                return oldItem.type == newItem.type
            }


            override fun areContentsTheSame(oldItem: LearnLingoVideoItemModel,
                                            newItem: LearnLingoVideoItemModel): Boolean {
                return oldItem == newItem
            }
        }
    }

    private var filterKey: String? = null

    fun setFilterKey(key: String?) {
        filterKey = key
    }
}
