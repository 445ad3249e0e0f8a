package viewext

import android.view.View
import android.view.ViewGroup
import app.util3.dpToPxInt as util3DpToPxInt
import app.util3.setDebouncedClickListener as util3SetDebouncedClickListener

/** The same as app.util3's setDebouncedClickListener: clicks within [debounceMs] of the last handled one are dropped. */
fun <T : View> T.setDebouncedClickListener(debounceMs: Long = 600, action: (T) -> Unit) =
    util3SetDebouncedClickListener(debounceMs) { action(this) }

fun Int.dpToPxInt(): Int = util3DpToPxInt()

/** The direct children of [group], in order. */
fun childViews(group: ViewGroup): List<View> = (0 until group.childCount).map { group.getChildAt(it) }
