package kotlinx.android.synthetic.main.activity_study_record

// View accessors of layout activity_study_record (what kotlin-android-extensions generated).
import com.liulishuo.lingochamp.mine.R
import com.liulishuo.ui.widget.NavigationView
import android.app.Activity

val Activity.nv_study_pr: NavigationView get() = findViewById(R.id.nv_study_pr)
