/*
 * Creates, binds and measures sticky header views for a RecyclerView, keeping one cached view per
 * header id. getHeaderView creates a view only the first time an id is requested. On every call it
 * rebinds and remeasures the view, so its size always matches the current parent.
 */
package ui.sticky

import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.collection.LongSparseArray
import androidx.recyclerview.widget.RecyclerView

class HeaderViewCache {

    private val viewCache = LongSparseArray<View>()

    fun getHeaderView(parent: RecyclerView, stickyViewHolder: StickyHeaderHolder): View {
        val headerId = stickyViewHolder.getHeaderId()
        val header = viewCache.get(headerId) ?: stickyViewHolder
                .onCreateHeaderView(parent).also {
                    viewCache.put(headerId, it)
                }
        stickyViewHolder.onBindHeaderView(header, headerId)

        val widthSpec = toMeasureSpec(parent.width, header.layoutParams.width)
        val heightSpec = toMeasureSpec(parent.height, header.layoutParams.height)

        header.measure(widthSpec, heightSpec)
        return header
    }

    /**
     * WRAP_CONTENT is capped at the parent size and MATCH_PARENT fills it exactly. A fixed size
     * such as 48 becomes EXACTLY 48, whatever the parent size.
     */
    private fun toMeasureSpec(maxSize: Int, layoutSize: Int): Int = when (layoutSize) {
        ViewGroup.LayoutParams.WRAP_CONTENT -> {
            MeasureSpec.makeMeasureSpec(maxSize, MeasureSpec.AT_MOST)
        }
        ViewGroup.LayoutParams.MATCH_PARENT -> {
            MeasureSpec.makeMeasureSpec(maxSize, MeasureSpec.EXACTLY)
        }
        else -> MeasureSpec.makeMeasureSpec(layoutSize, MeasureSpec.EXACTLY)
    }
}
