package ui.sticky

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A list item that belongs to a header group, for [StickyHeaderDecoration]. A header id of
 * Long.MIN_VALUE means no header.
 */
interface StickyHeaderHolder {
    fun getHeaderId(): Long

    /** True for the first item of its group, which shows the header above itself. */
    fun isFirstInGroup(): Boolean

    fun onCreateHeaderView(parent: RecyclerView): View

    fun onBindHeaderView(view: View, headerId: Long)
}
