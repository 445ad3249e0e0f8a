/*
 * Inflates a share bar of four image buttons and turns each debounced tap into a UmsTracker event
 * plus a channel string passed to a listener. The layout comes from the share_layout_id attribute
 * and falls back to view_simple_share_1 when that attribute or the whole attribute set is absent.
 * Callers set umsMap and the listener after construction. The click lambdas read both properties
 * at tap time, so later changes apply from the next tap.
 */
package com.liulishuo.center.share

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import analytics.UmsTracker
import app.util3.setDebouncedClickListener
import com.liulishuo.center.R
import com.liulishuo.ui.widget.RoundImageView
import kotlin.jvm.JvmOverloads

private const val CHANNEL_TYPE_FACEBOOK = "facebook"

private const val CHANNEL_TYPE_TWITTER = "twitter"

private const val CHANNEL_TYPE_INSTAGRAM = "instagram"

private const val CHANNEL_TYPE_MORE = "more_share"

class SimpleShareView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Bound in init from the inflated layout, so any layout given through share_layout_id must
     * contain all four ids.
     */
    var mFbShareView: RoundImageView
    var mTwitterShareView: RoundImageView
    var mInstagramShareView: RoundImageView
    var mCommonShareView: RoundImageView

    /**
     * While null, taps still send their tracking event but report no channel.
     */
    var mChannelClickListener: ((String) -> Unit)? = null

    /**
     * Sent unchanged with every tap's event.
     */
    var umsMap: HashMap<String, String> = hashMapOf()

    init {
        val layoutId = if (attrs != null) {
            // The TypedArray must be recycled whether or not the lookup succeeds, hence the
            // finally.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleShareView, 0, 0)
            try {
                typedArray.getResourceId(R.styleable.SimpleShareView_share_layout_id, R.layout.view_simple_share_1)
            } finally {
                typedArray.recycle()
            }
        } else {
            R.layout.view_simple_share_1
        }
        // With attachToRoot true, the layout becomes this view's child and the returned view is
        // this FrameLayout, so the lookups below search its subtree.
        val view = LayoutInflater.from(context).inflate(layoutId, this, true)
        mFbShareView = view.findViewById(R.id.iv_share_fb)
        mTwitterShareView = view.findViewById(R.id.iv_share_twitter)
        mInstagramShareView = view.findViewById(R.id.iv_share_instagram)
        mCommonShareView = view.findViewById(R.id.iv_share_common)
        mFbShareView.setDebouncedClickListener {
            UmsTracker.trackEvent("share_facebook", umsMap)
            mChannelClickListener?.invoke(CHANNEL_TYPE_FACEBOOK)
        }
        mTwitterShareView.setDebouncedClickListener {
            UmsTracker.trackEvent("share_twitter", umsMap)
            mChannelClickListener?.invoke(CHANNEL_TYPE_TWITTER)
        }
        mInstagramShareView.setDebouncedClickListener {
            UmsTracker.trackEvent("share_ins", umsMap)
            mChannelClickListener?.invoke(CHANNEL_TYPE_INSTAGRAM)
        }
        mCommonShareView.setDebouncedClickListener {
            UmsTracker.trackEvent("click_share", umsMap)
            // the default layout reports its own "more" channel
            val shareChannel = if (layoutId == R.layout.view_simple_share_1) {
                "more_8_share"
            } else {
                // For example, a layout given through the attribute reports "more_share", while
                // the fallback layout reports "more_8_share".
                CHANNEL_TYPE_MORE
            }
            mChannelClickListener?.invoke(shareChannel)
        }
    }

    /**
     * Assigns mChannelClickListener, so the last call replaces any earlier listener.
     */
    fun setChannelClickListener(clickListener: (channel: String) -> Unit) {
        mChannelClickListener = clickListener
    }
}
