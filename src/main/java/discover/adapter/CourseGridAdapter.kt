/*
 * Shows a paged grid of courses. BasePagedListAdapter gets the retry callback and the diff
 * callback, and this class only says how each cell is created and bound. Each cell is a
 * CustomCourseViewHolder, filled with the course at its position plus searchTag and searchSort.
 */
package discover.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.lingochamp.discover.viewholder.CustomCourseViewHolder
import com.liulishuo.model.course.CourseModel
import com.liulishuo.ui.adapter.BasePagedListAdapter
import com.liulishuo.ui.adapter.RetryCallback
import com.liulishuo.ui.fragment.BaseFragmentNoLeak

class CourseGridAdapter(
    private val baseFragment: BaseFragmentNoLeak,
    retryCallback: RetryCallback
) : BasePagedListAdapter<CourseModel>(retryCallback, diffCallback) {

    /**
     * Starts false and is what isRetryEnabled reports.
     */
    private var footerVisible: Boolean = false
    /**
     * searchTag stays "" here, but searchSort can be set from outside and is read on each bind, so
     * a new value shows only in cells bound after the change.
     */
    private var searchTag: String = ""
    var searchSort: String = ""

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<CourseModel>() {
            // Same id means the same entry, updated in place; the contents check uses
            // CourseModel's equality.
            override fun areItemsTheSame(oldItem: CourseModel, newItem: CourseModel) =
                oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: CourseModel, newItem: CourseModel) =
                oldItem == newItem
        }
    }

    override fun isRetryEnabled() = footerVisible

    /**
     * The cast holds as long as every data holder comes from createDataViewHolder below.
     */
    override fun bindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CustomCourseViewHolder).bind(
            getItem(position),
            false,
            false,
            searchTag,
            searchSort
        )
    }

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CustomCourseViewHolder(parent, baseFragment)
    }
}
