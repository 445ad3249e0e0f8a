/*
 * Shows a finished study plan from a parcelled SpPlanModel. The back key works only when the
 * activity was launched as a general solution. Otherwise it is ignored.
 */
package com.liulishuo.lingochamp.sp.activity

import android.annotation.SuppressLint
import android.os.Bundle
import com.liulishuo.lingochamp.sp.fragment.SpPlanDisplayFragmentFactory
import com.liulishuo.lingochamp.sp.model.SpPlanModel
import com.liulishuo.ui.fragment.BaseActivity

class SpPlanDisplayActivity : BaseActivity() {
    private var isGeneralSolution = false

    override fun initView() {
        super.initView()
        // The flag is read once here, and onBackPressed later relies on it.
        isGeneralSolution = intent.extras?.getBoolean(
                "extra_is_general_solution",
                false
        ) ?: false
        replaceFragment(
                SpPlanDisplayFragmentFactory.create(intent.extras),
                false
        )
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // With the default false, back does nothing, so the screen stays open until something else
        // closes it.
        if (isGeneralSolution) super.onBackPressed()
    }

    companion object {
        fun launch(context: BaseActivity, model: SpPlanModel?, isGeneral: Boolean = false) {
            val bundle = Bundle()
            // The model may be null. Parcelize makes it storable in the Bundle.
            bundle.putParcelable("extra_study_plan_model", model)
            bundle.putBoolean("extra_is_general_solution", isGeneral)
            context.launchActivity(SpPlanDisplayActivity::class.java, bundle)
        }
    }
}
