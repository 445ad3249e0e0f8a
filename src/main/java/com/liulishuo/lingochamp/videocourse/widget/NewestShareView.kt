/*
 * Shows a row of share buttons. Each tap writes share_type=url into umsMap, logs an event named
 * for the channel with that whole map, then passes a channel key to channelClickListener. umsMap
 * is shared by every button, so parameters a caller adds stay in it, and share_type stays set
 * after the first tap.
 */
package com.liulishuo.lingochamp.videocourse.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import app.util3.setDebouncedClickListener
import com.liulishuo.lingochamp.videocourse.R
import analytics.UmsTracker

class NewestShareView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    /**
     * Callers can fill or replace this map before taps to add parameters to every share event.
     */
    var umsMap = HashMap<String, String>()

    /**
     * Receives "facebook", "twitter", "instagram", "line" or "more_share". While it is null, taps
     * only log.
     */
    var channelClickListener: ((String) -> Unit)? = null

    init {
        View.inflate(context, R.layout.view_simple_share_3, this)
        findViewById<AppCompatTextView>(R.id.iv_share_fb).setDebouncedClickListener {
            umsMap["share_type"] = "url"
            UmsTracker.onUserAction("share_facebook", umsMap)
            channelClickListener?.invoke("facebook")
        }
        findViewById<AppCompatTextView>(R.id.iv_share_twitter).setDebouncedClickListener {
            umsMap["share_type"] = "url"
            UmsTracker.onUserAction("share_twitter", umsMap)
            channelClickListener?.invoke("twitter")
        }
        findViewById<AppCompatTextView>(R.id.iv_share_instagram).setDebouncedClickListener {
            umsMap["share_type"] = "url"
            UmsTracker.onUserAction("share_ins", umsMap)
            channelClickListener?.invoke("instagram")
        }
        findViewById<AppCompatTextView>(R.id.iv_share_line).setDebouncedClickListener {
            umsMap["share_type"] = "url"
            UmsTracker.onUserAction("share_line", umsMap)
            channelClickListener?.invoke("line")
        }
        findViewById<AppCompatTextView>(R.id.iv_share_common).setDebouncedClickListener {
            umsMap["share_type"] = "url"
            // This general share button logs click_share rather than a share_ event.
            UmsTracker.onUserAction("click_share", umsMap)
            channelClickListener?.invoke("more_share")
        }
    }

    fun hideInstagram() {
        // GONE also removes the button from layout, not just from view.
        findViewById<AppCompatTextView>(R.id.iv_share_instagram).visibility = View.GONE
    }
}
