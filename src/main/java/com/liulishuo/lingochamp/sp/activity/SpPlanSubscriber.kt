package com.liulishuo.lingochamp.sp.activity

import android.os.Bundle
import com.liulishuo.lingochamp.sp.fragment.SpPlanFragmentFactory
import com.liulishuo.model.pc.LevelIndexModel
import com.liulishuo.ui.subscriber.ErrorToastObserver

/**
 * Receives the current level SpPlanActivity loads when it was started without one, and shows the
 * plan page for that level, as if the level had come in the extras.
 */
class SpPlanSubscriber(private val activity: SpPlanActivity) : ErrorToastObserver<LevelIndexModel>() {
    override fun onSuccess(o: LevelIndexModel) {
        val bundle = Bundle(activity.intent.extras ?: Bundle())
        bundle.putInt("extra_study_pt_level", o.levelIndex)
        activity.replaceFragment(SpPlanFragmentFactory.create(bundle), false)
    }
}
