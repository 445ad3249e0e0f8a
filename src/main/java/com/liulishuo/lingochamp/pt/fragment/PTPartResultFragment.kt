/*
 * Shows the result screen after one part of the test and hands control back to the host when the
 * user continues. create() sets partNumber, and onCreate and onViewCreated both read it for
 * tracking, the title and the text variant, so it must be set before the fragment is added. The
 * host supplies the next step through setContinueAction. The continue button disables itself and
 * runs that action. The back button finishes the host activity.
 */
package com.liulishuo.lingochamp.pt.fragment

import analytics.SensorsTracker
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.liulishuo.lingochamp.center.base.BaseFragment
import com.liulishuo.lingochamp.pt.R
import app.util3.setDebouncedClickListener

class PTPartResultFragment : BaseFragment() {
    private lateinit var continueTv: TextView
    private lateinit var statusTv: TextView
    private lateinit var partTv: TextView
    private var continueAction: Runnable? = null
    /**
     * The value is written only by create(), because the setter is private, and it defaults to 0
     * if the fragment is built any other way.
     */
    var partNumber = 0
        private set

    fun setContinueAction(continueAction: Runnable) {
        this.continueAction = continueAction
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The page name carries the part number, so part 2 is tracked as "complete_part2".
        setPageTrack("pt", "complete_part$partNumber")

        SensorsTracker.trackWithParams(
            "TestPartFinish",
            "part_id" to partNumber.toString(),
            "lesson_type" to "pt",
            "is_test" to true,
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pt_rest
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        continueTv = requireView().findViewById<android.view.View>(R.id.continue_tv) as TextView
        statusTv = requireView().findViewById<android.view.View>(R.id.status_tv) as TextView
        partTv = requireView().findViewById<android.view.View>(R.id.part_tv) as TextView
        partTv.text = getString(R.string.cc_pt_part_result_title, partNumber)
        // Part 2 gets its own continue label and status text. Every other part gets the keep-going
        // label and hides the status with INVISIBLE, which keeps its space in the layout so the
        // rest does not shift.
        if (partNumber == 2) {
            continueTv.setText(R.string.cc_pt_part_result_continue)
            statusTv.setText(R.string.cc_pt_part_result_content_part_2)
        } else {
            continueTv.setText(R.string.cc_pt_part_result_keep_going)
            statusTv.visibility = View.INVISIBLE
        }
        continueTv.setOnClickListener {
            // Disabled so the next part is not started twice
            continueTv.isEnabled = false
            doUmsAction("pt_partcompleted_next")
            // If setContinueAction was never called, a click only logs the action and leaves the
            // button disabled.
            continueAction?.run()
        }
        requireView().findViewById<View>(R.id.iv_back).setDebouncedClickListener {
            doUmsAction("click_close")
            getHostActivity()?.finish()
        }
    }

    companion object {
        fun create(partNumber: Int): PTPartResultFragment {
            val fragment = PTPartResultFragment()
            fragment.partNumber = partNumber
            return fragment
        }
    }
}
