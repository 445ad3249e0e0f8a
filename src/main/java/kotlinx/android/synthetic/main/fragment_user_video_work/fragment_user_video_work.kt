/*
 * Extension getters on Fragment for the empty state, work list, create button and refresh layout
 * of layout fragment_user_video_work, each found by id on every read.
 */
package kotlinx.android.synthetic.main.fragment_user_video_work

// View accessors of layout fragment_user_video_work (what kotlin-android-extensions generated).
import com.liulishuo.lingochamp.videocourse.R
import android.widget.TextView
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.fragment.app.Fragment

val Fragment.ll_empty: View get() = requireView().findViewById(R.id.ll_empty)
val Fragment.rv_user_video_work: RecyclerView get() = requireView().findViewById(R.id.rv_user_video_work)
val Fragment.tv_create_now: TextView get() = requireView().findViewById(R.id.tv_create_now)
/**
 * This is the androidx SwipeRefreshLayout, not the app's own refresh widgets.
 */
val Fragment.wrl_refresh: SwipeRefreshLayout get() = requireView().findViewById(R.id.wrl_refresh)
