/*
 * Last guide step. On lazy init it reports itself to RegisterGuideActivity, and its "done" action
 * finishes whatever activity hosts it.
 */
package com.liulishuo.lingochamp.loginregister.fragment

import com.liulishuo.lingochamp.R
import com.liulishuo.lingochamp.fragment.TitledFragment
import com.liulishuo.lingochamp.loginregister.activity.RegisterGuideActivity

/** Step 3, the last, of RegisterGuideActivity (written from it): "done" closes the guide. */
class StudyPlanFragment : TitledFragment() {
    override val titleRes: Int = R.string.login_title_study_plan
    override val actionRes: Int = R.string.login_done

    override fun onLazyInit() {
        super.onLazyInit()
        (activity as? RegisterGuideActivity)?.onFragmentChanged(this)
    }

    override fun onAction() {
        // Unlike the other steps, no RegisterGuideActivity cast is made here; when the fragment is
        // detached, activity is null and nothing happens.
        activity?.finish()
    }

    companion object {
        fun newInstance(): StudyPlanFragment = StudyPlanFragment()
    }
}
