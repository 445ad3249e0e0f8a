/*
 * Shows a paged list in a RecyclerView as the data items plus one footer row at the end, whose
 * look follows the current PagingLoadState. The footer exists whenever a load state is set and it
 * is not the loading state. Item count, view type routing and the change notifications issued by
 * setLoadState, the only writer of that state, all come from that one test. View holder creation
 * and binding are final and hand data rows to subclass hooks, while the click listeners are
 * attached on every bind. Submitting a list while one is already shown scrolls the attached
 * RecyclerView back to the top.
 */
package com.liulishuo.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.ui.paging.PagingItemLoadingVH
import com.liulishuo.ui.paging.PagingLoadState
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.lang.ref.WeakReference

/**
 * Paged list adapter that appends a footer item reflecting the current load state.
 */
abstract class BasePagedListAdapter<T : Any>(
    private val retryCallback: RetryCallback,
    diffCallback: DiffUtil.ItemCallback<T>,
) : PagedListAdapter<T, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Set by submitList and read in onCurrentListChanged once the new list is applied.
     */
    private var shouldScrollToTop = false
    /**
     * Held weakly so the adapter does not keep a RecyclerView alive; it is set on attach and
     * cleared on detach.
     */
    private var recyclerViewRef: WeakReference<RecyclerView>? = null

    private var loadState: PagingLoadState? = null
    private var retryEnabled: Boolean = true
    private var loadingFooterView: View? = null

    private var itemClickListener: OnItemClickListener? = null
    private var itemLongClickListener: OnItemLongClickListener? = null

    /**
     * Equality with PagingLoadState.loading() decides the result. A null state or the loading
     * state hides the footer, and any other state shows it.
     */
    private fun hasLoadingFooter(): Boolean {
        val loadState = this.loadState
        if (loadState != null && loadState != PagingLoadState.loading()) {
            return true
        }
        return false
    }

    fun getDataItemCount() = super.getItemCount()

    open fun isRetryEnabled() = retryEnabled

    /**
     * Returns the total item count. If has loading footer view needed, will add 1.
     */
    override fun getItemCount() = getDataItemCount().let {
        // For example, 20 loaded items with a non-loading state give a count of 21, with the
        // footer at position 20.
        if (hasLoadingFooter()) {
            it + 1
        } else {
            it
        }
    }

    /**
     * Final so the footer routing cannot be overridden; when shown, the footer is always the last
     * position.
     */
    final override fun getItemViewType(position: Int): Int {
        if (hasLoadingFooter() && position == itemCount - 1) {
            return VIEW_TYPE_LOADING_FOOTER
        }

        return getDataItemViewType(position)
    }

    /**
     * Subclass view types must differ from VIEW_TYPE_LOADING_FOOTER, which is 1, or
     * onCreateViewHolder builds a footer holder for them.
     */
    open fun getDataItemViewType(position: Int) = 0

    /**
     * Compares footer visibility before and after the change to pick the notification. With 20
     * data items, going from null to an error state inserts at 20, going back to null removes at
     * 20, and changing between two non-loading states refreshes position 20.
     */
    fun setLoadState(loadState: PagingLoadState?) {
        val oldLoadState = this.loadState
        val oldHasMoreItems = hasLoadingFooter()
        this.loadState = loadState
        val newHasMoreItems = hasLoadingFooter()
        if (oldHasMoreItems != newHasMoreItems) {
            // Loading footer view has been added or removed as our data items changed
            if (oldHasMoreItems) {
                // super.getItemCount() is the data count, which is also the footer's index.
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        } else if (newHasMoreItems && oldLoadState != loadState) {
            // Loading footer view is showing, just need to refresh it
            notifyItemChanged(itemCount - 1)
        }
    }

    /**
     * Rebinds the footer so it picks up isRetryEnabled; nothing is notified when no footer is
     * shown.
     */
    open fun setRetryEnabled(retryEnabled: Boolean) {
        this.retryEnabled = retryEnabled
        if (hasLoadingFooter()) {
            notifyItemChanged(itemCount - 1)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerViewRef = WeakReference(recyclerView)
    }

    /**
     * Binding the list item click / longClick events to its views.
     * The only place involved when we're going to bind data to their views.
     */
    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Listeners are set on every bind and read holder.adapterPosition at click time, so they
        // report the current position after inserts or removals. NO_POSITION, for a holder being
        // removed, is skipped. Footer rows get these listeners too.
        itemClickListener?.run {
            holder.itemView?.let {
                it.setOnClickListener { view ->
                    val itemPosition = holder.adapterPosition
                    if (itemPosition != RecyclerView.NO_POSITION) {
                        onItemClick(itemPosition, it)
                    }
                    // The click is passed to SensorsDataAutoTrackHelper even when no position is
                    // reported.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
        }

        itemLongClickListener?.run {
            holder.itemView?.let {
                it.setOnLongClickListener { _ ->
                    val itemPosition = holder.adapterPosition
                    if (itemPosition != RecyclerView.NO_POSITION) {
                        onItemLongClick(itemPosition, it)
                        // The long press is consumed only when the listener was actually called.
                        true
                    } else {
                        false
                    }
                }
            }
        }

        // A holder with this view type is always a PagingItemLoadingVH, because onCreateViewHolder
        // creates one for it.
        if (getItemViewType(position) == VIEW_TYPE_LOADING_FOOTER) {
            (holder as PagingItemLoadingVH).updateState(loadState, isRetryEnabled())
        } else {
             bindDataViewHolder(holder, position)
        }
    }

    abstract fun bindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == VIEW_TYPE_LOADING_FOOTER) {
            PagingItemLoadingVH(parent, retryCallback, loadingFooterView)
        } else {
            createDataViewHolder(parent, viewType)
        }

    abstract fun createDataViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder

    /**
     * Runs after a submitted list is applied, and scrolls only if a RecyclerView is still
     * attached.
     */
    override fun onCurrentListChanged(currentList: PagedList<T>?) {
        super.onCurrentListChanged(currentList)
        if (shouldScrollToTop) {
            recyclerViewRef?.get()?.scrollToPosition(0)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerViewRef = null
    }

    override fun submitList(pagedList: PagedList<T>?) {
        // Replacing an already shown list scrolls back to the top once the new list is applied.
        shouldScrollToTop = currentList != null
        // The flag is set before this call because the list can be applied, and
        // onCurrentListChanged called, within it.
        super.submitList(pagedList)
    }

    fun setItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, view: View?)
    }

    interface OnItemLongClickListener {
        fun onItemLongClick(position: Int, view: View?)
    }

    companion object {

        private const val VIEW_TYPE_LOADING_FOOTER = 1
    }
}
