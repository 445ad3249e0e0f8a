/*
 * Pages video course items into a RecyclerView in either the default or the vertical layout,
 * creating VideoCourseListVH holders and binding each with the current category and sub-category.
 * Items are matched between pages by id and redrawn when they stop being equal, and retry is
 * enabled only in the non-vertical mode.
 */
package com.liulishuo.lingochamp.videocourse.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.model.VideoCourseItemModel
import com.liulishuo.lingochamp.videocourse.viewholder.VideoCourseListVH
import com.liulishuo.ui.adapter.BasePagedListAdapter
import com.liulishuo.ui.adapter.RetryCallback

class VideoCourseListAdapter(
    retryCallback: RetryCallback,
    private val sourceFrom: String,
    private val vertical: Boolean = false // 是否是垂直的video courses
    ) : BasePagedListAdapter<VideoCourseItemModel>(retryCallback, DIFF_CALLBACK) {

    /**
     * This is private and never reassigned after construction, so vertical lists never offer
     * retry.
     */
    private var hasMore = !vertical
    /**
     * The callback is passed to each holder at creation, so it must be set before holders are made
     * in order to reach them.
     */
    private var onItemClick: ((VideoCourseItemModel) -> Unit)? = null
    internal var category: String? = ""
    private var subCategory = ""

    override fun isRetryEnabled() = hasMore

    override fun bindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dataHolder = holder as VideoCourseListVH
        // Category and sub-category are read at bind time, so new values apply only to rows bound
        // after the setter is called.
        dataHolder.bindData(getItem(position), category, subCategory)
    }

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutId = if (vertical) {
            R.layout.item_vertical_video_course_list
        } else {
            R.layout.item_video_course_list
        }
        return VideoCourseListVH(
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false),
            onItemClick, sourceFrom, vertical
        )
    }

    fun setCategory(category: String?) {
        this.category = category
    }

    fun setOnItemClick(callback: ((VideoCourseItemModel) -> Unit)?) {
        onItemClick = callback
    }

    fun setSubCategory(subCategory: String) {
        this.subCategory = subCategory
    }

    companion object {
        val DIFF_CALLBACK = object: DiffUtil.ItemCallback<VideoCourseItemModel>() {
            override fun areItemsTheSame(oldItem: VideoCourseItemModel, newItem: VideoCourseItemModel): Boolean {
                // Identity is the id alone, so an item whose fields change keeps its row and is
                // rebound when areContentsTheSame reports inequality.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: VideoCourseItemModel, newItem: VideoCourseItemModel): Boolean {
                return oldItem == newItem
            }

        }
    }
}
