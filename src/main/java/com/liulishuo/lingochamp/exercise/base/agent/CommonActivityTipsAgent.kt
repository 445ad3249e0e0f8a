/*
 * Shows a dialog of tip sentences for an activity and posts the chain's finish event once the
 * dialog closes. With a null or empty tip list, showTips skips the dialog and finishes at once.
 * Otherwise it resets the guard flag, routes both dismiss and cancel to postFinishOnce, and shows
 * the dialog through the activity's support fragment manager.
 */
package com.liulishuo.lingochamp.exercise.base.agent

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.liulishuo.lingochamp.cccore.agent.chain.ActivityTipsAgent
import com.liulishuo.lingochamp.exercise.base.ui.CommonDialogFragment
import com.liulishuo.lingochamp.exercise.base.ui.view.dialog.ActivityTipsDialog

open class CommonActivityTipsAgent(
    private val fragmentActivity: FragmentActivity,
    private val tips: List<TipSentence>?,
    private val tipsStyle: Int,
    private val extraId: String
) : ActivityTipsAgent() {

    override val name: String = "common_activity_tips_agent"

    /**
     * Guards against a second finish event, since closing a dialog can report both cancel and
     * dismiss.
     */
    private var finishPosted = false

    override fun showTips() {
        if (tips.isNullOrEmpty()) {
            super.postFinishEvent()
        } else {
            // Reset here so that each new dialog from a repeated showTips call can post its own
            // finish event.
            finishPosted = false
            val dialog =
                CommonDialogFragment(
                    ActivityTipsDialog.create(
                        fragmentActivity,
                        tips,
                        tipsStyle,
                        extraId
                    )
                ).apply {
                    // Dismiss and cancel both lead to the finish event, posted once, so the chain moves on however
                    // the dialog closes.
                    setListeners(this@CommonActivityTipsAgent::onTipsDismissed, this@CommonActivityTipsAgent::onTipsCancelled)
                }
            dialog.showDialog(fragmentActivity.supportFragmentManager)
        }
    }

    private fun onTipsDismissed(di: DialogInterface) {
        postFinishOnce()
    }

    private fun onTipsCancelled(di: DialogInterface) {
        postFinishOnce()
    }

    private fun postFinishOnce() {
        if (finishPosted) return
        finishPosted = true
        super.postFinishEvent()
    }
}
