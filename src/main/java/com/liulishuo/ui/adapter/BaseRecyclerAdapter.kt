/*
 * Keeps a mutable list of nullable items for a RecyclerView and attaches item click and long-click
 * listeners on every bind, passing along the adapter position at click time. Subclasses create and
 * fill the view holders, while this class holds the list, the context and a LayoutInflater. clear,
 * addItems and setItems only change the list and call no RecyclerView notify method.
 */
package com.liulishuo.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

abstract class BaseRecyclerAdapter<T, VH : RecyclerView.ViewHolder>(
    mContext: Context,
) : RecyclerView.Adapter<VH>() {

    private var itemList: MutableList<T?> = mutableListOf()
    private var context: Context = mContext
    private val inflater: LayoutInflater = LayoutInflater.from(mContext)

    private var clickListener: OnItemClickListener? = null
    private var longClickListener: OnItemLongClickListener? = null

    protected fun onDataChanged() {}

    /**
     * Out-of-range positions return null instead of throwing, and stored null items also return
     * null.
     */
    open fun getItem(position: Int): T? = itemList.getOrNull(position)

    /**
     * Returns the live list, so edits made through it change what the adapter shows without any
     * notification.
     */
    fun getItemList() = itemList

    open fun getViewType(position: Int): Int = position

    fun clear() {
        itemList.clear()
        onDataChanged()
    }

    /**
     * A null argument is ignored, and the items are appended after the existing ones with null
     * entries kept.
     */
    fun addItems(items: List<T?>?) {
        if (items != null) {
            itemList.addAll(items)
            onDataChanged()
        }
    }

    protected fun getContext2(): Context = context

    protected fun getInflater(): LayoutInflater = inflater

    private fun getDataSize(): Int = itemList.size

    override fun getItemCount(): Int = getDataSize()

    /**
     * Subclasses that override this must call super to keep the click wiring. Positions come from
     * holder.adapterPosition at click time, NO_POSITION is skipped, and a long press is consumed
     * only when it is reported.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        clickListener?.run {
            holder.itemView?.let {
                it.setOnClickListener { view ->
                    val itemPosition = holder.adapterPosition
                    if (itemPosition != RecyclerView.NO_POSITION) {
                        onItemClick(itemPosition, it)
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
        }

        longClickListener?.run {
            holder.itemView?.let {
                it.setOnLongClickListener { _ ->
                    val itemPosition = holder.adapterPosition
                    if (itemPosition != RecyclerView.NO_POSITION) {
                        onItemLongClick(itemPosition, it)
                        true
                    } else {
                        false
                    }
                }
            }
        }
    }

    fun getItems(): MutableList<T?> {
        return itemList
    }

    fun getClickListener(): OnItemClickListener? {
        return clickListener
    }

    /**
     * Replaces the list reference itself without calling onDataChanged, so later getItems calls
     * return this same object.
     */
    fun setItems(items: MutableList<T?>) {
        itemList = items
    }

    fun setClickListener(listener: OnItemClickListener?) {
        clickListener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, view: View?)
    }

    interface OnItemLongClickListener {
        fun onItemLongClick(position: Int, view: View?)
    }
}
