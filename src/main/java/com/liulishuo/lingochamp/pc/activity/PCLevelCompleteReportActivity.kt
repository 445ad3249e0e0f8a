/*
 * Hosts PCLevelCompleteReportFragment, handing it the launch extras, and passes activity results
 * on to the Facebook share callback manager.
 */
package com.liulishuo.lingochamp.pc.activity

import android.content.Intent
import android.os.Bundle
import com.liulishuo.center.share.ShareManager
import com.liulishuo.lingochamp.pc.fragment.PCLevelCompleteReportFragment
import com.liulishuo.lingochamp.pc.model.PcLevelReportModel
import com.liulishuo.ui.fragment.BaseActivity

class PCLevelCompleteReportActivity : BaseActivity() {

    override fun initView() {
        super.initView()
        val bundle = intent.extras
        val fragment = PCLevelCompleteReportFragment.newInstance(bundle)
        replaceFragment(fragment, false)
    }

    companion object {
        /**
         * Packs levelIndex, levelId and hasLevelTest into one PcLevelReportModel under the
         * LEVEL_REPORT key, the same key the fragment looks up.
         */
        fun launch(activity: BaseActivity, levelIndex: Int, levelId: String, hasLevelTest: Boolean) {
            val bundle = Bundle().apply {
                putParcelable("LEVEL_REPORT", PcLevelReportModel(levelIndex, levelId, hasLevelTest))
            }
            activity.launchActivity(PCLevelCompleteReportActivity::class.java, bundle)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both calls are null-safe, so when there is no Facebook helper or callback manager the
        // result reaches only the superclass.
        ShareManager.getFacebookHelper()?.getCallbackManager()?.onActivityResult(requestCode, resultCode, data)
    }
}
