/*
 * Pages UserCourseModel items into HomeMyCourseItemVH rows and diffs successive pages so that only
 * changed rows rebind.
 */
package com.liulishuo.lingochamp.learn.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.lingochamp.learn.viewholder.HomeMyCourseItemVH
import com.liulishuo.model.usercourse.UserCourseModel
import com.liulishuo.ui.adapter.BasePagedListAdapter
import com.liulishuo.ui.adapter.RetryCallback
import com.liulishuo.ui.fragment.BaseFragmentNoLeak

/** The learner's speaking courses, one course row each; a row opens its course. */
class MyCourseListAdapter(private val fragment: BaseFragmentNoLeak, retryCallback: RetryCallback) :
    BasePagedListAdapter<UserCourseModel>(retryCallback, diffCallback) {

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        HomeMyCourseItemVH(parent, fragment)

    override fun bindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem can return null for a placeholder that has not loaded yet. In that case the
        // holder keeps whatever it last showed.
        getItem(position)?.let { (holder as HomeMyCourseItemVH).bind(it) }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<UserCourseModel>() {
            // A row is the same item across pages when its courseId matches, so progress changes
            // update the row in place instead of moving it.
            override fun areItemsTheSame(oldItem: UserCourseModel, newItem: UserCourseModel) =
                oldItem.courseId == newItem.courseId

            // Rebinds only when equals reports a difference.
            override fun areContentsTheSame(oldItem: UserCourseModel, newItem: UserCourseModel) = oldItem == newItem
        }
    }
}
