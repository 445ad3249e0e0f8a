/*
 * Renders one suggested course as a cover image and title, and reports an item_exposure analytics
 * event for it through a logger owned by this holder. Page parameters are set once at creation,
 * each bind adds the course id and position parameters, and the exposure callback sends the event
 * through that same logger.
 */
package com.liulishuo.lingochamp.videocourse.adapter

import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.model.VideoCourseItemModel
import com.liulishuo.lingochamp.videocourse.utils.DelayedViewHolder
import ums.UmsParam
import analytics.BufferedUmsSink
import glide.image.ImageLoader

class SuggestViewHolder(root: View) : DelayedViewHolder(root) {
    private val coverView = root.findViewById<ImageView>(R.id.iv_detail_suggest_image)
    private val titleView = root.findViewById<TextView>(R.id.cftv_detail_suggest_title)

    private val visibleRect = Rect()

    private val logger = BufferedUmsSink()

    init {
        logger.putPageAndParams("lingovideo", "lingovideo")
    }

    override fun onExposed() {
        logger.doUmsAction("item_exposure")
    }

    /**
     * Counts as exposable only when the whole item is on screen, meaning the local visible rect
     * starts at 0,0 and matches the view's full size; for a 200px-tall item with its top 40px
     * scrolled off, the rect top is 40, so this returns false.
     */
    override fun isExposable(): Boolean {
        visibleRect.setEmpty()
        itemView.getLocalVisibleRect(visibleRect)
        return (visibleRect.top == 0 && visibleRect.left == 0 &&
                visibleRect.height() == itemView.height && visibleRect.width() == itemView.width)
    }

    fun bindItem(item: VideoCourseItemModel) {
        ImageLoader.loadImage(coverView, item.coverUrl)
        titleView.text = if (item.localizedTitle.isNotBlank()) item.localizedTitle else item.title

        logger.putParams(
            UmsParam("course_id", item.id),
            UmsParam("position", "album_suggest")
        )
    }
}
