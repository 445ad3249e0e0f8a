// Stand-in for the kotlin-android-extensions accessors of layout lt_activity_entrance (the plugin is not
// applied under Maven): the views LevelTestEnterActivity uses.
package kotlinx.android.synthetic.main.lt_activity_entrance

import android.app.Activity
import android.widget.TextView
import com.liulishuo.lingochamp.lt.R

val Activity.btn_start: TextView get() = findViewById(R.id.btn_start)
val Activity.tv_sub_title: TextView get() = findViewById(R.id.tv_sub_title)
val Activity.tv_desc_1: TextView get() = findViewById(R.id.tv_desc_1)
val Activity.tv_desc_2: TextView get() = findViewById(R.id.tv_desc_2)
val Activity.tv_desc_3: TextView get() = findViewById(R.id.tv_desc_3)
