/*
 * Hosts AllVideosFragment and hands it the launch intent's extras, which launch fills with the
 * study-plan flag. Results returning to the activity go to the default handling and are also
 * relayed to the Facebook share callback manager when one exists.
 */
package com.liulishuo.lingochamp.videocourse.activity

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.liulishuo.center.share.ShareManager
import com.liulishuo.lingochamp.videocourse.fragment.AllVideosFragment
import com.liulishuo.ui.fragment.BaseActivity

class AllVideoCourseActivity : BaseActivity() {

    override fun initView() {
        super.initView()
        // intent.extras is null when the activity was started without extras.
        replaceFragment(AllVideosFragment.newInstance(intent.extras), false)
    }

    companion object {

        fun launch(context: Context, isFromStudyPlan: Boolean) {
            val intent = Intent(context, AllVideoCourseActivity::class.java)
            // Only an Application context gets FLAG_ACTIVITY_NEW_TASK; any other context, Activity
            // or not, starts the screen without it.
            if (context is Application) {
                // From a non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            val bundle = Bundle()
            // This is the only extra; the fragment receives it through intent.extras in initView.
            bundle.putBoolean("EXTRA_IS_FROM_STUDY_PLAN", isFromStudyPlan)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Relayed after super; if there is no helper or no callback manager, the safe calls skip
        // the relay.
        ShareManager.getFacebookHelper()?.getCallbackManager()?.onActivityResult(requestCode, resultCode, data)
    }

}
