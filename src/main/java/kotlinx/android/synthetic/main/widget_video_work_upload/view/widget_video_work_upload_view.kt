/*
 * Extension getters on View for the upload-progress views of layout widget_video_work_upload,
 * looked up below the receiver on each read, so call them on that layout's root or an ancestor.
 */
package kotlinx.android.synthetic.main.widget_video_work_upload.view

// View accessors of layout widget_video_work_upload (what kotlin-android-extensions generated).
import com.liulishuo.lingochamp.videocourse.R
import android.widget.FrameLayout
import android.widget.TextView
import android.view.View

val View.fl_upload_progress_container: FrameLayout get() = findViewById(R.id.fl_upload_progress_container)
val View.tv_progress_text: TextView get() = findViewById(R.id.tv_progress_text)
val View.v_upload_progress: View get() = findViewById(R.id.v_upload_progress)
