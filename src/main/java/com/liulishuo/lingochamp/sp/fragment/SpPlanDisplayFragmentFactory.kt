package com.liulishuo.lingochamp.sp.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.liulishuo.lingochamp.sp.R
import com.liulishuo.lingochamp.sp.model.SpPlanModel
import com.liulishuo.lingochamp.sp.widget.SpLevelChooseView

/** Builds the page SpPlanDisplayActivity shows for the plan in "extra_study_plan_model". */
object SpPlanDisplayFragmentFactory {
    fun create(extras: Bundle?): Fragment = SpPlanDisplayFragment().apply { arguments = extras }
}

/** The plan's level range and its daily minutes and length in days; a missing plan shows nothing. */
class SpPlanDisplayFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        val plan = arguments?.getParcelable<SpPlanModel>("extra_study_plan_model") ?: return root
        root.addView(SpLevelChooseView(inflater.context, null).apply { setLevelRange(plan.fromLevel, plan.toLevel) })
        root.addView(TextView(inflater.context).apply {
            text = getString(R.string.sp_plan_display_days, plan.timeByDay, plan.totalDays)
        })
        return root
    }
}
