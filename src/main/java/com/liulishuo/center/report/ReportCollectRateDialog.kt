/*
 * Shows a cancelable dialog asking for a one-to-five emoji rating, with its title and tracking
 * type chosen by the MoreSource given to newInstance. The source travels as its enum name in the
 * arguments bundle and is read back in readArguments, which also registers the dialog on the
 * default EventBus; onDestroy unregisters it. Tapping an emoji stores the rating and shows the
 * positive button. That button logs the star value, opens MoreReportActivity with the tracking
 * context plus the star, and dismisses. A CloseReportEvent posted on the bus also dismisses the
 * dialog.
 */
package com.liulishuo.center.report

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util3.setDebouncedClickListener
import com.liulishuo.center.R
import com.liulishuo.ui.fragment.BaseDialogFragment
import com.liulishuo.ui.widget.CustomFontTextView
import course.model.CloseReportEvent
import ums.UmsParam
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReportCollectRateDialog : BaseDialogFragment() {

    /**
     * 0 means no emoji has been tapped yet; selectRating sets it to a value from 1 to 5.
     */
    private var rating: Int = 0
    private var source = MoreSource.UNKNOWN

    fun getSource() = source

    override fun getLayoutId() = R.layout.dialog_feekback_report

    override fun readArguments(savedInstanceState: Bundle?, arguments: Bundle?) {
        super.readArguments(savedInstanceState, arguments)
        // A missing argument leaves source as UNKNOWN; a string that names no MoreSource constant
        // makes valueOf throw IllegalArgumentException.
        arguments?.getString("BUNDLE_SOURCE")?.run {
            source = MoreSource.valueOf(this)
        }

        // Paired with the unregister in onDestroy, so the bus keeps no reference to the dialog
        // after it is destroyed.
        EventBus.getDefault().register(this)
    }

    override fun initViews() {
        super.initViews()

        isCancelable = true


        // Each source yields a title and a tracking type; for example, VC_RATE_REPORT gives the
        // lingovideo popup text and type "lingovideo". Any other source, including UNKNOWN, gets
        // an empty title and an empty type.
        val (titleText, collectType) = when (source) {
            MoreSource.COURSE_RATE_REPORT -> {
                getString(R.string.lingospeak_like_popup) to "lingospeak"
            }
            MoreSource.VC_RATE_REPORT -> {
                getString(R.string.lingovideo_like_popup) to "lingovideo"
            }
            MoreSource.PC_RATE_REPORT -> {
                getString(R.string.pc_like_popup) to "pc"
            }
            else -> {
                "" to ""
            }
        }

        setPageTrackInfo("lingochamp", "course_rate", UmsParam("type", collectType))

        mContentView.findViewById<TextView>(R.id.tv_title).text = titleText

        mContentView.findViewById<CustomFontTextView>(R.id.btn_negative).setDebouncedClickListener {
            doUmsAction("click_close")
            dismiss()
        }
        mContentView.findViewById<ImageView>(R.id.iv_feedback_emoji_1).setDebouncedClickListener {
            selectRating(1)
        }
        mContentView.findViewById<ImageView>(R.id.iv_feedback_emoji_2).setDebouncedClickListener {
            selectRating(2)
        }
        mContentView.findViewById<ImageView>(R.id.iv_feedback_emoji_3).setDebouncedClickListener {
            selectRating(3)
        }
        mContentView.findViewById<ImageView>(R.id.iv_feedback_emoji_4).setDebouncedClickListener {
            selectRating(4)
        }
        mContentView.findViewById<ImageView>(R.id.iv_feedback_emoji_5).setDebouncedClickListener {
            selectRating(5)
        }
        mContentView.findViewById<CustomFontTextView>(R.id.btn_positive).setDebouncedClickListener {
            // The rating is sent as text, so tapping the fourth emoji gives star "4".
            doUmsAction("click_send", UmsParam("star", rating.toString()))
            MoreReportActivity.launch(requireActivity(), source,
                cloneUmsActionContext().apply {
                    this["star"] = rating.toString()
                })
            dismiss()
        }

    }

    /**
     * Runs on the main thread whenever CloseReportEvent is posted while the dialog is registered,
     * so dismiss is called from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dismissWhenReportActivityFinish(event: CloseReportEvent) {
        dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Clears all five selections before setting one, so only the latest tap stays selected;
     * tapping 2 then 4 leaves only emoji 4 selected and rating at 4.
     */
    private fun selectRating(rating: Int) {
        mContentView.findViewById<CustomFontTextView>(R.id.btn_positive).visibility = View.VISIBLE
        this.rating = rating
        mContentView.findViewById<ImageView>(R.id.iv_feedback_emoji_1).isSelected = false
        mContentView.findViewById<ImageView>(R.id.iv_feedback_emoji_2).isSelected = false
        mContentView.findViewById<ImageView>(R.id.iv_feedback_emoji_3).isSelected = false
        mContentView.findViewById<ImageView>(R.id.iv_feedback_emoji_4).isSelected = false
        mContentView.findViewById<ImageView>(R.id.iv_feedback_emoji_5).isSelected = false
        when (rating) {
            1 -> mContentView.findViewById<ImageView>(R.id.iv_feedback_emoji_1).isSelected = true
            2 -> mContentView.findViewById<ImageView>(R.id.iv_feedback_emoji_2).isSelected = true
            3 -> mContentView.findViewById<ImageView>(R.id.iv_feedback_emoji_3).isSelected = true
            4 -> mContentView.findViewById<ImageView>(R.id.iv_feedback_emoji_4).isSelected = true
            5 -> mContentView.findViewById<ImageView>(R.id.iv_feedback_emoji_5).isSelected = true
        }
    }

    companion object {
        /**
         * Stores source.name so that readArguments can restore the enum with valueOf.
         */
        fun newInstance(source: MoreSource): ReportCollectRateDialog {
            return ReportCollectRateDialog().apply {
                arguments = Bundle().apply {
                    putString("BUNDLE_SOURCE", source.name)
                }
            }

        }
    }
}
