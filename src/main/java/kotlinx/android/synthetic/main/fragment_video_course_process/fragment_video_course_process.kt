package kotlinx.android.synthetic.main.fragment_video_course_process

// View accessors of layout fragment_video_course_process (what kotlin-android-extensions generated).
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.ui.widget.NavigationView
import androidx.fragment.app.Fragment

val Fragment.navigation_view: NavigationView get() = requireView().findViewById(R.id.navigation_view)
