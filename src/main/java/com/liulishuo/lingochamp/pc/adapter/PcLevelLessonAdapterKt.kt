/*
 * Opens the premium offer for a level: non-two-C accounts get the no-interest dialog, while others
 * load the presale entrance and log a click.
 */
package com.liulishuo.lingochamp.pc.adapter

import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.model.EntranceType
import com.liulishuo.center.utils.PresaleEntrance
import com.liulishuo.ui.fragment.BaseFragment
import plugin.PluginRegistry

fun openLevelLessonPremium(baseFragment: BaseFragment, level: Int, entranceType: EntranceType) {
    if (!UserHelper.instance.isTwoCAccount()) {
        PluginRegistry.getPc().showNoInterestDialog(baseFragment.parentFragmentManager, level, "4") { }
        // Returning here skips the presale load and the click log.
        return
    }
    val context = baseFragment.requireContext()
    PresaleEntrance(context, entranceType).loadEntrance()
    baseFragment.doUmsAction("click_go_premium")
}
