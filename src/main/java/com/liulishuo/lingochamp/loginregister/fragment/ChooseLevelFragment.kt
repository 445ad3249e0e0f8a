/*
 * Second guide step. On lazy init it reports itself to RegisterGuideActivity through
 * onFragmentChanged, and its "next" action asks that activity to show StudyPlanFragment. Both
 * calls use a safe cast, so under any other host they do nothing.
 */
package com.liulishuo.lingochamp.loginregister.fragment

import com.liulishuo.lingochamp.R
import com.liulishuo.lingochamp.fragment.TitledFragment
import com.liulishuo.lingochamp.loginregister.activity.RegisterGuideActivity

/** Step 2 of RegisterGuideActivity (written from it): "next" goes on to the study plan. */
class ChooseLevelFragment : TitledFragment() {
    override val titleRes: Int = R.string.login_title_choose_level
    override val actionRes: Int = R.string.login_next

    override fun onLazyInit() {
        super.onLazyInit()
        (activity as? RegisterGuideActivity)?.onFragmentChanged(this)
    }

    override fun onAction() {
        (activity as? RegisterGuideActivity)?.showStudyPlanFragment()
    }

    companion object {
        fun newInstance(): ChooseLevelFragment = ChooseLevelFragment()
    }
}
