/*
 * Shows a star-rating page that responds to the user's first rating. Five stars fade out the
 * cancel button, and when that animation ends the page opens the store listing and closes the
 * host. Any other rating swaps the cover for a description and a feedback button. onLazyInit hides
 * the description and feedback views at start and wires up the rating bar and both buttons, and
 * each button closes the host and logs an event with the current star count. onCreate sets page
 * tracking.
 */
package com.liulishuo.lingochamp.mine.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import app.build.AppContextHolder
import app.util3.setDebouncedClickListener
import com.liulishuo.lingochamp.mine.R
import com.liulishuo.ui.fragment.BaseFragment
import com.willy.ratingbar.BaseRatingBar
import kotlinx.android.synthetic.main.fragment_rate_us.*
import plugin.PluginRegistry
import ums.UmsParam

class RateUsFragment : BaseFragment() {

    private fun onStarRatingChanged(ratingBar: BaseRatingBar, rating: Float, fromUser: Boolean) {
        // Locks the bar so the user cannot pick a different rating after the first one.
        ratingBar.setIsIndicator(true)
        // Only exactly five stars goes to the store. A rating such as 4.5 takes the feedback
        // branch.
        if (rating == 5f) {
            val transition = AutoTransition().addListener(
                object : TransitionListenerAdapter() {
                    override fun onTransitionEnd(transition: Transition) {
                        super.onTransitionEnd(transition)
                        // This runs only when the transition ends, so the cancel button's fade
                        // finishes before the store opens. The host is closed right after the
                        // store is started.
                        launchStoreRating()
                        mContext.finish()
                    }
                }
            )
            val root = rate_us_root
            // beginDelayedTransition must run before the visibility change, otherwise the change
            // is not animated and the end listener never fires.
            TransitionManager.beginDelayedTransition(root, transition)
            btn_cancel.visibility = View.GONE
        } else {
            val root = rate_us_root
            TransitionManager.beginDelayedTransition(root)
            iv_rate_us_cover.visibility = View.GONE
            tv_title.setText(R.string.rate_page_title2)
            tv_rate_us_description.visibility = View.VISIBLE
            btn_cancel.setText(R.string.no_thanks)
            btn_feedback.visibility = View.VISIBLE
        }
        // Logged on both branches with the rating as text, for example "5.0".
        doUmsAction("click_star", UmsParam("star_num", rating.toString()))
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_rate_us
    }

    override fun onLazyInit() {
        super.onLazyInit()
        // These start hidden, and only the below-five branch of onStarRatingChanged shows them.
        tv_rate_us_description.visibility = View.GONE
        btn_feedback.visibility = View.GONE
        rating_bar.setOnRatingChangeListener(::onStarRatingChanged)
        btn_cancel.setDebouncedClickListener {
            // Read before finishing. A value of zero means no star was chosen and is logged as a
            // cancel. Any other value, for example "3.0", is logged as declining feedback.
            val starNum = rating_bar.rating
           mContext.finish()
            if (starNum > 0) {
                doUmsAction("click_no_feedback", UmsParam("star_num", "$starNum"))
            } else {
                doUmsAction("click_cancel", UmsParam("star_num", "$starNum"))
            }
        }
        btn_feedback.setDebouncedClickListener {
            // Opens the help feedback page with the me and rate_us context, then closes the host.
            launchFeedback()
           mContext.finish()
            doUmsAction("click_feedback", UmsParam("star_num",rating_bar.rating.toString()))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPageTrack("me", "rate_us")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun launchStoreRating() {
        val packageName = AppContextHolder.getPackageName()
        val uri = Uri.parse("market://details?id=$packageName")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Added in API level 21
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        }

        // If no app handles the market scheme, this falls back to the web listing for the same
        // package id. A failure in that second start is not caught.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
            )
        }
    }

    private fun launchFeedback() {
        PluginRegistry.getZendesk().openZendeskHelp(AppContextHolder.getContext(), "/zendesk/feedback?category=me&page_name=rate_us")
    }
}
