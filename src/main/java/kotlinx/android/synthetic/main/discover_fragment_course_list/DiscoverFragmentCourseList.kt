// Stand-in for the kotlin-android-extensions accessors of layout discover_fragment_course_list (the plugin
// is not applied under Maven): the views DiscoverCourseListFragment uses.
package kotlinx.android.synthetic.main.discover_fragment_course_list

import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.lingochamp.discover.R
import com.liulishuo.ui.widget.CommonStatusLayout
import com.liulishuo.ui.widget.ShadowLayout
import com.liulishuo.ui.widget.refresh.LCSwipeRefreshLayout

/**
 * Each getter calls requireView() and findViewById on every read, with no caching, so it throws
 * IllegalStateException while the fragment has no view and repeats the lookup each time.
 */
val Fragment.recycler_course_list: RecyclerView get() = requireView().findViewById(R.id.recycler_course_list)
val Fragment.layout_swipe_refresh: LCSwipeRefreshLayout get() = requireView().findViewById(R.id.layout_swipe_refresh)
/**
 * Other layout packages declare the same status_layout name; the import decides which R.id is
 * looked up.
 */
val Fragment.status_layout: CommonStatusLayout get() = requireView().findViewById(R.id.status_layout)
val Fragment.all_skleton_root: FrameLayout get() = requireView().findViewById(R.id.all_skleton_root)
/**
 * The view at this id must be a ShadowLayout, or reading the getter fails with ClassCastException.
 */
val Fragment.sl_bottom: ShadowLayout get() = requireView().findViewById(R.id.sl_bottom)
val Fragment.tv_record_count: TextView get() = requireView().findViewById(R.id.tv_record_count)
