// Stand-in for the kotlin-android-extensions accessors of layout learn_fragment_lingo_speak (the plugin is
// not applied under Maven): the views LearnLingoSpeakFragment uses.
package kotlinx.android.synthetic.main.learn_fragment_lingo_speak

import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.ui.widget.CommonStatusLayout
import com.liulishuo.ui.widget.refresh.LCSwipeRefreshLayout

val Fragment.recycler_view: RecyclerView get() = requireView().findViewById(R.id.recycler_view)
val Fragment.layout_swipe_refresh: LCSwipeRefreshLayout get() = requireView().findViewById(R.id.layout_swipe_refresh)
val Fragment.status_layout: CommonStatusLayout get() = requireView().findViewById(R.id.status_layout)
val Fragment.fl_skeleton_root: FrameLayout get() = requireView().findViewById(R.id.fl_skeleton_root)
