package com.liulishuo.lingochamp.sp.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.liulishuo.lingochamp.sp.widget.SpLevelChooseView

/** Builds the plan page SpPlanActivity shows for the level in "extra_study_pt_level". */
object SpPlanFragmentFactory {
    fun create(extras: Bundle?): Fragment = SpPlanFragment().apply { arguments = extras }
}

/** The level range picker, starting at the given level with that level starred. */
class SpPlanFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val level = arguments?.getInt("extra_study_pt_level", 1) ?: 1
        return SpLevelChooseView(inflater.context, null).apply {
            currentLevel = level
            setLevelRange(level, level)
        }
    }
}
