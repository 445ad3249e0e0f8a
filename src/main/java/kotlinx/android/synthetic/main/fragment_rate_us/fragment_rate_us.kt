/*
 * Extension getters on Fragment for the views of layout fragment_rate_us, resolved from
 * requireView() on each read, so they throw before the view is created or after it is destroyed.
 */
package kotlinx.android.synthetic.main.fragment_rate_us

// View accessors of layout fragment_rate_us (what kotlin-android-extensions generated).
import com.liulishuo.lingochamp.mine.R
import android.widget.ImageView
import android.widget.TextView
import android.view.ViewGroup
import com.willy.ratingbar.BaseRatingBar
import androidx.fragment.app.Fragment

val Fragment.btn_cancel: TextView get() = requireView().findViewById(R.id.btn_cancel)
val Fragment.btn_feedback: TextView get() = requireView().findViewById(R.id.btn_feedback)
val Fragment.iv_rate_us_cover: ImageView get() = requireView().findViewById(R.id.iv_rate_us_cover)
val Fragment.rate_us_root: ViewGroup get() = requireView().findViewById(R.id.rate_us_root)
/**
 * BaseRatingBar comes from the com.willy.ratingbar library, not from this app's widgets.
 */
val Fragment.rating_bar: BaseRatingBar get() = requireView().findViewById(R.id.rating_bar)
val Fragment.tv_rate_us_description: TextView get() = requireView().findViewById(R.id.tv_rate_us_description)
val Fragment.tv_title: TextView get() = requireView().findViewById(R.id.tv_title)
