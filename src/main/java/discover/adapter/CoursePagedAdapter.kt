/*
 * Shows a paged list of courses on BasePagedListAdapter, which holds the retry and diff callbacks.
 * Each row is a CourseItemViewHolder built with the fragment and pageName and bound with the
 * course alone, with no search tag or sort.
 */
package discover.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.lingochamp.discover.viewholder.CourseItemViewHolder
import com.liulishuo.model.course.CourseModel
import com.liulishuo.ui.adapter.BasePagedListAdapter
import com.liulishuo.ui.adapter.RetryCallback
import com.liulishuo.ui.fragment.BaseFragmentNoLeak

class CoursePagedAdapter(
    private val baseFragment: BaseFragmentNoLeak,
    private val pageName: String?,
    retryCallback: RetryCallback
) : BasePagedListAdapter<CourseModel>(retryCallback, diffCallback) {
    /**
     * Starts false and is the value isRetryEnabled returns.
     */
    private var footerVisible: Boolean = false

    companion object {
        /**
         * Rows are matched by course id, and a matched row is redrawn only when CourseModel
         * equality says its contents differ.
         */
        private val diffCallback =  object : DiffUtil.ItemCallback<CourseModel>() {
            override fun areItemsTheSame(oldItem: CourseModel, newItem: CourseModel) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: CourseModel, newItem: CourseModel) = oldItem == newItem
        }
    }

    override fun isRetryEnabled() = footerVisible

    override fun bindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val courseItemViewHolder = (holder as CourseItemViewHolder)

        courseItemViewHolder.bind(getItem(position))
    }

    /**
     * pageName may be null and is handed to each row as it is built.
     */
    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = CourseItemViewHolder(parent, baseFragment, pageName)
}
