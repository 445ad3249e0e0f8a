/*
 * Extension getters on Fragment for the views of layout fragment_video_list, each a fresh
 * requireView().findViewById lookup on every read.
 */
package kotlinx.android.synthetic.main.fragment_video_list

// View accessors of layout fragment_video_list (what kotlin-android-extensions generated).
import com.liulishuo.lingochamp.videocourse.R
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.liulishuo.lingochamp.videocourse.widget.DubbingRefreshLayout
import com.liulishuo.ui.widget.CommonStatusLayout
import androidx.fragment.app.Fragment

val Fragment.appbar_layout: AppBarLayout get() = requireView().findViewById(R.id.appbar_layout)
val Fragment.fl_skeleton_root: FrameLayout get() = requireView().findViewById(R.id.fl_skeleton_root)
val Fragment.recommend_rv: RecyclerView get() = requireView().findViewById(R.id.recommend_rv)
val Fragment.recycler_view: RecyclerView get() = requireView().findViewById(R.id.recycler_view)
/**
 * DubbingRefreshLayout is the video-course module's own refresh widget.
 */
val Fragment.refresh_layout: DubbingRefreshLayout get() = requireView().findViewById(R.id.refresh_layout)
/**
 * The same name status_layout is declared in other layout packages; the import decides which R.id
 * is looked up, and importing two of those packages into one file makes the name ambiguous.
 */
val Fragment.status_layout: CommonStatusLayout get() = requireView().findViewById(R.id.status_layout)
val Fragment.tv_category_filter: TextView get() = requireView().findViewById(R.id.tv_category_filter)
val Fragment.tv_difficult_filter: TextView get() = requireView().findViewById(R.id.tv_difficult_filter)
val Fragment.tv_empty: TextView get() = requireView().findViewById(R.id.tv_empty)
val Fragment.tv_recommend: TextView get() = requireView().findViewById(R.id.tv_recommend)
