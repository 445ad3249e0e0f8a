/*
 * Extension getters on Fragment for three TextViews of layout fragment_mine_autoplay; each read
 * calls requireView(), so use them only while the fragment has a view.
 */
package kotlinx.android.synthetic.main.fragment_mine_autoplay

// View accessors of layout fragment_mine_autoplay (what kotlin-android-extensions generated).
import com.liulishuo.lingochamp.mine.R
import android.widget.TextView
import androidx.fragment.app.Fragment

val Fragment.tv_mine_autoplay_all: TextView get() = requireView().findViewById(R.id.tv_mine_autoplay_all)
val Fragment.tv_mine_autoplay_off: TextView get() = requireView().findViewById(R.id.tv_mine_autoplay_off)
val Fragment.tv_mine_autoplay_wlan: TextView get() = requireView().findViewById(R.id.tv_mine_autoplay_wlan)
