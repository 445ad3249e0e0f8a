/*
 * Shows a PC lesson report: launch stores the optional model in a Bundle, initView passes all
 * intent extras to LessonReportFragment, and onDestroy reads the model back under the same key to
 * report the lesson as closed.
 */
package com.liulishuo.lingochamp.pc.activity

import android.os.Bundle

import com.liulishuo.center.utils.ReportHelper
import com.liulishuo.lingochamp.pc.fragment.LessonReportFragment
import com.liulishuo.lingochamp.pc.model.PcLessonReportModel
import com.liulishuo.ui.fragment.BaseActivity

class PCLessonReportActivity : BaseActivity() {
    companion object {
        fun launch(activity: BaseActivity, model: PcLessonReportModel?) {
            val bundle = Bundle()
            bundle.putParcelable("LESSON_REPROT_MODEL", model)
            activity.launchActivity(PCLessonReportActivity::class.java, bundle)
        }
    }

    override fun initView() {
        super.initView()
        replaceFragment(LessonReportFragment.newInstance(intent.extras), false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Nothing is reported if the model, its lesson or that lesson's id is null.
        intent.getParcelableExtra<PcLessonReportModel>("LESSON_REPROT_MODEL")?.lesson?.id?.let {
            ReportHelper.onReportClosed(
                it
            )
        }
    }
}
