/*
 * Keeps a flat list of the rows on screen, each top-level item followed by the children of any
 * expanded ExpandableItem, and maps each distinct getItemType key to an int view type by its index
 * in a second list. onCreateViewHolder passes that key to createItemHolder, inflates the holder's
 * layout and links the holder back to this adapter. That link lets a holder's onItemClick call
 * toggleExpanded, which splices children into or out of the flat list.
 */
package multiadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import multiholder.MultiViewHolder

/**
 * RecyclerView adapter of a list of mixed items, each shown by the [MultiViewHolder] that
 * [createItemHolder] makes for its type ([getItemType]). Children of an expanded
 * [ExpandableItem] are shown right after it.
 */
abstract class MultiViewHolderAdapter<T>(items: List<T>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Adapter positions index this list directly.
     */
    private val shown = ArrayList<Any?>()
    private val types = ArrayList<Any>()

    init {
        items?.forEach { addWithChildren(it, shown.size) }
    }

    abstract fun createItemHolder(obj: Any?): MultiViewHolder<T>

    abstract fun getItemType(obj: Any?): Any

    private class Holder(view: View, val row: MultiViewHolder<Any?>) : RecyclerView.ViewHolder(view)

    /**
     * Returns the number of rows inserted: an expanded item with 3 children fills at..at+3 and
     * returns 4. Children are added flat, without their own children.
     */
    private fun addWithChildren(item: Any?, at: Int): Int {
        shown.add(at, item)
        var count = 1
        if (item is ExpandableItem && item.isExpanded) {
            item.getChildItemList().forEach { shown.add(at + count, it); count++ }
        }
        return count
    }

    /** Appends an item at the end of the list. */
    fun addItem(item: T) {
        val start = shown.size
        val count = addWithChildren(item, start)
        notifyItemRangeInserted(start, count)
    }

    fun getItem(position: Int): Any? = shown.getOrNull(position)

    override fun getItemCount(): Int = shown.size

    /**
     * Keys are compared with equals and numbered the first time they are seen: header, lesson,
     * header gives 0, 1, 0.
     */
    override fun getItemViewType(position: Int): Int {
        val type = getItemType(shown[position])
        val index = types.indexOf(type)
        if (index >= 0) return index
        types.add(type)
        return types.size - 1
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // createItemHolder receives the type key, not the item.
        val row = createItemHolder(types[viewType]) as MultiViewHolder<Any?>
        row.adapter = this
        val view = LayoutInflater.from(parent.context).inflate(row.getLayoutId(), parent, false)
        row.initViews(view)
        return Holder(view, row).also { row.holder = it }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = (holder as Holder).row
        val item = shown[position]
        row.bind(item, position)
        if (item is ExpandableItem) row.setExpanded(item.isExpanded)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? Holder)?.row?.release()
    }

    /** Shows or hides the children of the expandable item at [position]. */
    fun toggleExpanded(position: Int) {
        val item = shown.getOrNull(position) as? ExpandableItem ?: return
        val children = item.getChildItemList()
        if (item.isExpanded) {
            item.isExpanded = false
            // The child list must still have the size it had when expanded: with the item at 2 and
            // 3 children, index 3 is removed three times, taking rows 3, 4 and 5.
            repeat(children.size) { shown.removeAt(position + 1) }
            notifyItemRangeRemoved(position + 1, children.size)
        } else {
            item.isExpanded = true
            shown.addAll(position + 1, children)
            notifyItemRangeInserted(position + 1, children.size)
        }
        // Rebinding the item row lets setExpanded show its new state.
        notifyItemChanged(position)
    }
}
