/*
 * Shows a paged list of courses whose rows also receive a search tag and sort set from outside.
 * Both are public and read at bind time, so a change reaches only rows bound afterwards. Rows
 * already on screen keep the old values until they are rebound. The file also declares
 * CourseFilterCallback, through which the filter bar asks its host page for filters and an anchor
 * view.
 */
package discover.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.lingochamp.discover.viewholder.CourseItemViewHolder
import com.liulishuo.model.course.CourseModel
import com.liulishuo.ui.adapter.BasePagedListAdapter
import android.view.View
import com.liulishuo.ui.adapter.RetryCallback
import com.liulishuo.ui.dialog.CommonFilterDialog
import com.liulishuo.ui.fragment.BaseFragmentNoLeak

class CourseTaggedAdapter (
    private val baseFragment: BaseFragmentNoLeak,
    retryCallback: RetryCallback
) : BasePagedListAdapter<CourseModel>(retryCallback, diffCallback) {

    private var footerVisible: Boolean = false
    /**
     * Read by bindDataViewHolder each time a row is bound; no rebind is triggered when this
     * changes.
     */
    var searchTag: String = ""
    var searchSort: String = ""

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<CourseModel>() {
            override fun areItemsTheSame(oldItem: CourseModel, newItem: CourseModel) = oldItem
                .id == newItem.id
            override fun areContentsTheSame(oldItem: CourseModel, newItem: CourseModel) = oldItem == newItem
        }
    }

    /**
     * Returns footerVisible, which starts false.
     */
    override fun isRetryEnabled() = footerVisible

    override fun bindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CourseItemViewHolder)
            .bind(getItem(position), false, false, searchTag, searchSort)
    }

    /**
     * Unlike CoursePagedAdapter, no page name is passed to the row.
     */
    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        CourseItemViewHolder(
            parent,
            baseFragment
        )


    /** What the course list's filter bar asks the page: the current filter and the choices. */
    interface CourseFilterCallback {
        // All four members return nullable types, so callers must handle a missing filter, anchor
        // view or list.
        fun getCurrentFilter(): CommonFilterDialog.FilterItem?
        fun getPopWindowAnchor(position: Int): View?
        fun getFilterCallback(): CommonFilterDialog.FilterItem?
        fun getFilterList(): MutableList<CommonFilterDialog.FilterItem>?
    }
}
