// Stand-in for the kotlin-android-extensions accessors of layout pc_fragment_lesson_catalog (the plugin
// is not applied under Maven): the views PcLessonCatalogFragment uses.
package kotlinx.android.synthetic.main.pc_fragment_lesson_catalog

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.lingochamp.pc.R

val Fragment.recycler_view: RecyclerView get() = requireView().findViewById(R.id.recycler_view)
