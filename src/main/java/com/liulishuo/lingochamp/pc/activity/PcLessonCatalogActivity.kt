/*
 * Opens a lesson catalog screen that passes its intent extras, holding a serialized level response
 * model, to a catalog fragment.
 */
package com.liulishuo.lingochamp.pc.activity

import android.os.Bundle
import com.liulishuo.lingochamp.pc.fragment.PcLessonCatalogFragment
import com.liulishuo.lingochamp.pc.model.PCLevelResponseModel
import com.liulishuo.ui.fragment.BaseActivity

class PcLessonCatalogActivity : BaseActivity() {

    companion object {
        fun launch(activity: BaseActivity, levelModel: PCLevelResponseModel) {
            with(Bundle()) {
                // The fragment reads the model from the extras under this key, through
                // `intent.extras` in `initView`.
                putSerializable("extra_level_response_model", levelModel)
                activity.launchActivity(PcLessonCatalogActivity::class.java, this)
            }
        }
    }

    override fun initView() {
        super.initView()
        replaceFragment(PcLessonCatalogFragment.newInstance(intent.extras), false)
    }

}
