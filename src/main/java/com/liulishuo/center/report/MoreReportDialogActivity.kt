/*
 * Popup version of the more-report screen. It uses the same fragment and close event as the
 * full-screen one, but with its own layout, a status bar color of 0, and a slide-to-bottom exit
 * animation.
 */
package com.liulishuo.center.report

import com.liulishuo.center.R
import com.liulishuo.ui.fragment.BaseActivity
import course.model.CloseReportEvent
import org.greenrobot.eventbus.EventBus

class MoreReportDialogActivity : BaseActivity() {

    override val layoutId: Int
        get() = R.layout.activity_dialog_more_report

    override fun initView() {
        super.initView()
        replaceFragment(MoreReportFragment.newInstance(intent.extras), false)
    }

    override val statusBarColor: Int? get() = 0


    override fun finish() {
        super.finish()
        // Runs after finish, so the screen slides down on exit with no entering animation.
        overridePendingTransition(0, R.anim.page_return_slide_bottom)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().post(CloseReportEvent())
    }
}
