// Stand-in for the kotlin-android-extensions accessors of layout pc_fragment_level_complete (the plugin
// is not applied under Maven): the views PCLevelCompleteReportFragment uses.
package kotlinx.android.synthetic.main.pc_fragment_level_complete

import androidx.fragment.app.Fragment
import com.liulishuo.lingochamp.pc.R
import com.liulishuo.ui.widget.CustomFontTextView

/**
 * Each getter looks its CustomFontTextView up again through requireView() on every read, so it
 * throws while the fragment has no view and should be read into a local when used repeatedly.
 */
val Fragment.tv_level_report_complete_start: CustomFontTextView get() = requireView().findViewById(R.id.tv_level_report_complete_start)
val Fragment.pc_level_report_do_later: CustomFontTextView get() = requireView().findViewById(R.id.pc_level_report_do_later)
val Fragment.level_report_complete_level_tv: CustomFontTextView get() = requireView().findViewById(R.id.level_report_complete_level_tv)
/**
 * The getter name and the R.id name are written separately, so renaming the id in the layout needs
 * the R.id reference here changed too.
 */
val Fragment.level_complete_congrate_hours_tv: CustomFontTextView get() = requireView().findViewById(R.id.level_complete_congrate_hours_tv)
val Fragment.level_complete_congrate_lessons_tv: CustomFontTextView get() = requireView().findViewById(R.id.level_complete_congrate_lessons_tv)
val Fragment.level_complete_congrate_score_tv: CustomFontTextView get() = requireView().findViewById(R.id.level_complete_congrate_score_tv)
