/*
 * Fragment whose only behavior is a debounced subscribe button. A click logs a
 * click_presale_entrance event tagged me, study_record and pc, then builds a STUDY_RECORD
 * PresaleEntrance and loads it.
 */
package com.liulishuo.lingochamp.mine.fragment

import com.liulishuo.center.model.EntranceType
import com.liulishuo.center.utils.PresaleEntrance
import com.liulishuo.lingochamp.mine.R
import com.liulishuo.ui.fragment.BaseFragment
import kotlinx.android.synthetic.main.fragment_no_pc_interest.*
import app.util3.setDebouncedClickListener

class NoPCInterestFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_no_pc_interest


    override fun onLazyInit() {
        super.onLazyInit()

        tv_subscribe.setDebouncedClickListener {
            doUmsAction(
                "click_presale_entrance", mutableMapOf(
                    "category" to "me",
                    "page_name" to "study_record",
                    "page_type" to "pc"
                )
            )

            // The event is logged before the entrance starts loading.
            PresaleEntrance(
                mContext,
                EntranceType.STUDY_RECORD
            ).loadEntrance()
        }
    }

    companion object {
        /**
         * Takes no arguments, so every instance behaves the same.
         */
        fun newInstance() = NoPCInterestFragment()
    }
}
