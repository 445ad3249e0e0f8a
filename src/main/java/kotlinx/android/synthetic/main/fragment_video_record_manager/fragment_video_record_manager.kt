/*
 * Extension getters on Fragment for three TextViews of layout fragment_video_record_manager; each
 * read repeats the lookup on requireView(), which throws while the fragment has no view.
 */
package kotlinx.android.synthetic.main.fragment_video_record_manager

// View accessors of layout fragment_video_record_manager (what kotlin-android-extensions generated).
import com.liulishuo.lingochamp.videocourse.R
import android.widget.TextView
import androidx.fragment.app.Fragment

val Fragment.tv_finished: TextView get() = requireView().findViewById(R.id.tv_finished)
val Fragment.tv_in_progress: TextView get() = requireView().findViewById(R.id.tv_in_progress)
val Fragment.tv_works: TextView get() = requireView().findViewById(R.id.tv_works)
