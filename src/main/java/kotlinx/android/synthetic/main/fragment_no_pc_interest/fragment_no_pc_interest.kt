package kotlinx.android.synthetic.main.fragment_no_pc_interest

// View accessors of layout fragment_no_pc_interest (what kotlin-android-extensions generated).
import com.liulishuo.lingochamp.mine.R
import android.widget.TextView
import androidx.fragment.app.Fragment

val Fragment.tv_subscribe: TextView get() = requireView().findViewById(R.id.tv_subscribe)
