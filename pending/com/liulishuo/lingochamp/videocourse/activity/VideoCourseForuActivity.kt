/*
 * Hosts the "for you" video course list in a single fragment, offers a chance dialog when
 * eligible, and forwards activity results to the Facebook share callback manager.
 */
package com.liulishuo.lingochamp.videocourse.activity

import android.app.Application
import android.content.Context
import android.content.Intent
import com.liulishuo.center.dialog.GashaponActivityChanceDialog
import com.liulishuo.center.share.ShareManager
import com.liulishuo.center.utils.bindLifecycle
import com.liulishuo.lingochamp.videocourse.fragment.VideoCourseForuFragment
import com.liulishuo.ui.fragment.BaseActivity

class VideoCourseForuActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, VideoCourseForuActivity::class.java)
            // An Application context has no task of its own, so NEW_TASK is required for
            // startActivity to succeed from it.
            if (context is Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }


    override fun initView() {
        super.initView()
        replaceFragment(VideoCourseForuFragment(), false)

        // bindLifecycle(this) ties whatever showWhenEligible returns to this activity's lifecycle.
        GashaponActivityChanceDialog
            .showWhenEligible(supportFragmentManager)
            .bindLifecycle(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Lets a Facebook share started from this screen receive its result; the safe calls skip
        // forwarding when no helper or callback manager exists.
        ShareManager.getFacebookHelper()?.getCallbackManager()?.onActivityResult(requestCode, resultCode, data)
    }


}
