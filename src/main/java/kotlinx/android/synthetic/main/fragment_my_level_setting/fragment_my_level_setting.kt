/*
 * Extension getters on Fragment for the views of layout fragment_my_level_setting, each looked up
 * by id from requireView() on every read.
 */
package kotlinx.android.synthetic.main.fragment_my_level_setting

// View accessors of layout fragment_my_level_setting (what kotlin-android-extensions generated).
import com.liulishuo.lingochamp.mine.R
import android.widget.TextView
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Typed only as View, so callers get no widget-specific methods without a cast; the lookup is not
 * cached, so keep the result in a local when it is used many times.
 */
val Fragment.cl_content_view: View get() = requireView().findViewById(R.id.cl_content_view)
val Fragment.lingo_test_has_pt: View get() = requireView().findViewById(R.id.lingo_test_has_pt)
val Fragment.lingo_test_non_pt: View get() = requireView().findViewById(R.id.lingo_test_non_pt)
val Fragment.sl_level_selector: View get() = requireView().findViewById(R.id.sl_level_selector)
/**
 * A view at this id that is not a TextView fails with ClassCastException at this getter.
 */
val Fragment.tv_level_selector: TextView get() = requireView().findViewById(R.id.tv_level_selector)
val Fragment.tv_lingo_test_again: TextView get() = requireView().findViewById(R.id.tv_lingo_test_again)
val Fragment.tv_lingo_test_date: TextView get() = requireView().findViewById(R.id.tv_lingo_test_date)
val Fragment.tv_lingo_test_level: TextView get() = requireView().findViewById(R.id.tv_lingo_test_level)
val Fragment.tv_lingo_test_now: TextView get() = requireView().findViewById(R.id.tv_lingo_test_now)
val Fragment.tv_lingo_test_times: TextView get() = requireView().findViewById(R.id.tv_lingo_test_times)
val Fragment.tv_lingo_test_view_report: TextView get() = requireView().findViewById(R.id.tv_lingo_test_view_report)
