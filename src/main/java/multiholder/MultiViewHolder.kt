package multiholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import multiadapter.MultiViewHolderAdapter

/**
 * One row kind of a [MultiViewHolderAdapter] list (the premium-course catalog): it names its
 * layout, finds its views once and binds each item shown in it.
 */
abstract class MultiViewHolder<T> {
    internal var adapter: MultiViewHolderAdapter<*>? = null
    internal var holder: RecyclerView.ViewHolder? = null

    abstract fun getLayoutId(): Int

    open fun initViews(root: View) {}

    open fun bind(o: T?, position: Int) {}

    /** Called with the expansion state of an expandable item after each bind and toggle. */
    open fun setExpanded(isExpand: Boolean) {}

    open fun release() {}

    /** Expands or collapses the expandable item bound to this row. */
    fun onItemClick() {
        val position = holder?.bindingAdapterPosition ?: RecyclerView.NO_POSITION
        if (position != RecyclerView.NO_POSITION) adapter?.toggleExpanded(position)
    }
}
