/*
 * Pages PTResultEntityModel items, with the base class adding a load-state footer. The view type
 * of each row compares its level with highestLevel. That type picks one of two layouts, and
 * binding depends on which generated binding class the inflated layout yields. Items match by
 * timestamp and compare by their three levels.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.pt2.PtResultGuidelineBinding
import app.pt2.PtResultItemBinding
import com.liulishuo.lingochamp.pt.R
import com.liulishuo.lingochamp.pt.model.PTResultEntityModel
import com.liulishuo.ui.adapter.BasePagedListAdapter
import com.liulishuo.ui.adapter.RetryCallback
import com.liulishuo.ui.fragment.BaseActivity

/**
 * Past PT results, newest first as the server pages them. Results at the user's highest PT level
 * use the highlighted row layout.
 */
class PTHistoryAdapter(private val activity: BaseActivity, retryCallback: RetryCallback) :
    BasePagedListAdapter<PTResultEntityModel>(retryCallback, diffCallback) {

    /**
     * Stays 0 until setHighestLevel is called, so until then only results at level 0 get the
     * highlighted layout.
     */
    private var highestLevel = 0

    fun setHighestLevel(level: Int) {
        highestLevel = level
        // View types depend on highestLevel, so every row must be rebound, possibly with a new
        // layout.
        notifyDataSetChanged()
    }

    fun setLoadMoreState(state: com.liulishuo.ui.paging.PagingLoadState?) = setLoadState(state)

    /**
     * A null item, such as a paging placeholder, never equals an Int and gets TYPE_NORMAL. For
     * example, with highestLevel 3, a level-3 result gets TYPE_HIGHEST.
     */
    override fun getDataItemViewType(position: Int): Int =
        if (getItem(position)?.level == highestLevel) TYPE_HIGHEST else TYPE_NORMAL

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == TYPE_HIGHEST) R.layout.item_pt_history_highest else R.layout.item_pt_history
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(activity), layout, parent, false)
        return BindingHolder(binding)
    }

    override fun bindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createDataViewHolder returns only BindingHolder.
        val binding = (holder as BindingHolder).binding
        val item = getItem(position)
        // Binding types other than these two get no model. item may be null.
        when (binding) {
            is PtResultItemBinding -> binding.setResultModel(item)
            is PtResultGuidelineBinding -> binding.setResultModel(item)
        }
        // Applies the new model now rather than on the next frame, so a recycled row does not
        // briefly show its previous result.
        binding.executePendingBindings()
    }

    private class BindingHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val TYPE_NORMAL = 0
        // Apart from BasePagedListAdapter's footer type (1), or the highest result would show as the footer.
        private const val TYPE_HIGHEST = 2

        /**
         * Only level, fluencyLevel and pronunciationLevel count as content, so a change to any
         * other field does not rebind the row.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<PTResultEntityModel>() {
            override fun areItemsTheSame(oldItem: PTResultEntityModel, newItem: PTResultEntityModel) =
                oldItem.ptTimestampUsec == newItem.ptTimestampUsec

            override fun areContentsTheSame(oldItem: PTResultEntityModel, newItem: PTResultEntityModel) =
                oldItem.level == newItem.level && oldItem.fluencyLevel == newItem.fluencyLevel &&
                    oldItem.pronunciationLevel == newItem.pronunciationLevel
        }
    }
}
