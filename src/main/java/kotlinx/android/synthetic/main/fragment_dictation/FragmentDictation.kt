// Accessors that kotlin-android-extensions would generate for layout fragment_dictation (the plugin
// does not run under Kotlin 2): only the views DictationFragment uses.
package kotlinx.android.synthetic.main.fragment_dictation

import android.widget.ScrollView
import androidx.fragment.app.Fragment
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.entity.view.PictureGroupLayout
import com.liulishuo.lingochamp.exercise.base.entity.view.TextResultFeedbackView
import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.CircleAudioPlayer
import com.liulishuo.lingochamp.exercise.base.ui.view.widget.BottomSubmitView
import com.liulishuo.lingochamp.exercise.base.ui.view.widget.DictSentenceLayout

/**
 * Every getter repeats requireView().findViewById, so it works only while the fragment has a view,
 * and each read walks the view tree again.
 */
val Fragment.feedback: TextResultFeedbackView get() = requireView().findViewById(R.id.feedback)
val Fragment.submit: BottomSubmitView get() = requireView().findViewById(R.id.submit)
val Fragment.feedback_scrollview: ScrollView get() = requireView().findViewById(R.id.feedback_scrollview)
/**
 * audio_player and sentence_audio_player are two CircleAudioPlayer views at different ids, each
 * read on its own.
 */
val Fragment.audio_player: CircleAudioPlayer get() = requireView().findViewById(R.id.audio_player)
val Fragment.sentence_audio_player: CircleAudioPlayer get() = requireView().findViewById(R.id.sentence_audio_player)
/**
 * The declared types must match the views in the layout; a mismatch fails with ClassCastException
 * when the getter is read, not at compile time.
 */
val Fragment.sentence_fill_layout: DictSentenceLayout get() = requireView().findViewById(R.id.sentence_fill_layout)
val Fragment.picture_group_layout: PictureGroupLayout get() = requireView().findViewById(R.id.picture_group_layout)
