/*
 * Shows one recommended video course card with a cover image and a title, and sends clicks on the
 * card to the optional onItemClick callback. Rounded clip paths are set on both containers once,
 * when the holder is built. The card counts as exposable only when its cover is fully on screen,
 * but onExposed reports nothing. Each bindData call replaces the click listener, so a click uses
 * the model from the most recent bind.
 */
package com.liulishuo.lingochamp.videocourse.viewholder

import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util3.setDebouncedClickListener
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.model.DiscoverMoreItemModel
import com.liulishuo.lingochamp.videocourse.utils.DelayedViewHolder
import com.liulishuo.lingochamp.videocourse.utils.RoundedPathHelper
import com.liulishuo.ui.widget.ClipConstraintLayout
import glide.image.ImageLoader

class RecommendVideoCourseListVH(itemView: View,
                                         private val onItemClick: ((DiscoverMoreItemModel) -> Unit)?) :
        DelayedViewHolder(itemView) {

    private val coverImage: ImageView = itemView.findViewById(R.id.vc_cover_img_riv)
    private val titleView: TextView = itemView.findViewById(R.id.vc_title_tv)
    private val contentView = itemView.findViewById<ClipConstraintLayout>(R.id.item_content_view)

    /**
     * Each container's clip path is rebuilt from whatever view is passed to the provider, so the
     * rounded corners follow that view's current size.
     */
    init {
        itemView.findViewById<ClipConstraintLayout>(R.id.player_view_container)
            .pathProvider = { view: View ->
                RoundedPathHelper.createRoundedPath(view)
            }
        contentView.pathProvider = { view: View ->
            RoundedPathHelper.createRoundedPath(view)
        }
    }

    override fun onExposed() {
    }

    /**
     * One Rect is reused for every isExposable call instead of allocating a new one for each
     * check.
     */
    private val visibleRect = Rect()

    // Counts as exposed only when the cover image is fully visible
    override fun isExposable(): Boolean {
        // getLocalVisibleRect returns the visible part of the cover in its own coordinates, so if
        // a 300 px cover is scrolled 50 px past the top, the top is 50 and the check fails.
        visibleRect.setEmpty()
        coverImage.getLocalVisibleRect(visibleRect)
        return visibleRect.top == 0 && visibleRect.height() == coverImage.height
    }

    fun bindData(model: DiscoverMoreItemModel?, sourceFrom: String?, pageName: String?) {
        if (model != null) {
            ImageLoader.loadImage(coverImage, model.coverUrl)
            titleView.text = model.title
        }

        // A null model still installs a listener, but that listener does nothing when clicked.
        contentView.setDebouncedClickListener {
            model?.let { onItemClick?.invoke(it) }
        }
    }
}
