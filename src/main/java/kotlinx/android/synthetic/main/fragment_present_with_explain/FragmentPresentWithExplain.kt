// Accessors that kotlin-android-extensions would generate for layout fragment_present_with_explain
// (the plugin does not run under Kotlin 2): only the views PresentPicFragment uses.
package kotlinx.android.synthetic.main.fragment_present_with_explain

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.ui.view.record.CircleRecordView
import com.liulishuo.lingochamp.exercise.base.ui.view.widget.WaveformView

val Fragment.content_view: ViewGroup get() = requireView().findViewById(R.id.content_view)
val Fragment.operate_area: ViewGroup get() = requireView().findViewById(R.id.operate_area)
val Fragment.recorder: CircleRecordView get() = requireView().findViewById(R.id.recorder)
val Fragment.waveform_recording: WaveformView get() = requireView().findViewById(R.id.waveform_recording)
val Fragment.recording_layout: View get() = requireView().findViewById(R.id.recording_layout)
