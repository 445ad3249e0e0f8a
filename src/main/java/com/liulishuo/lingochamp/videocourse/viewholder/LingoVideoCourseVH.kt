/*
 * Displays one learned video course in a list row and reports its clicks and exposure. bind stores
 * the model and fills the cover, duration, title, level and an invalid overlay. The click
 * listeners set up in init read that stored model when tapped, so they act on the last bound item.
 * A tap on the row either explains that a revoked or discarded course is unavailable or opens the
 * course, while the more button and a long press open an actions dialog. Each action is logged
 * through one buffered analytics sink.
 */
package com.liulishuo.lingochamp.videocourse.viewholder

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import analytics.BufferedUmsSink
import androidx.appcompat.app.AlertDialog
import app.util3.setDebouncedClickListener
import com.liulishuo.center.model.SocialShareSource
import com.liulishuo.center.report.MoreSource
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.activity.VideoCourseMainActivity
import com.liulishuo.lingochamp.videocourse.model.LearnLingoVideoItemModel
import com.liulishuo.lingochamp.videocourse.utils.DelayedViewHolder
import com.liulishuo.lingochamp.videocourse.utils.VCUtil
import com.liulishuo.lingochamp.videocourse.widget.VideoCourseMoreActionDialog
import com.liulishuo.ui.utils.showWithContext
import com.liulishuo.video_course.content.State
import ums.UmsParam
import glide.image.ImageLoader

class LingoVideoCourseVH(parent: ViewGroup, type: String?) :
    DelayedViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_lingo_video_course, parent, false)) {

    private val coverImage: ImageView = itemView.findViewById(R.id.vc_cover_img_riv)
    private val durationText: TextView = itemView.findViewById(R.id.vc_duration_tv)
    private val moreButton: View = itemView.findViewById(R.id.vc_more_iv)
    private val titleText: TextView = itemView.findViewById(R.id.vc_title_tv)
    private val difficultyText: TextView = itemView.findViewById(R.id.vc_difficult_tv)
    private val invalidView: View = itemView.findViewById(R.id.vc_invalid_fl)
    /**
     * Page and params are set once here; reportCourseParams adds per-item params on each bind.
     */
    private val umsHelper = BufferedUmsSink().apply {
        putPageAndParams("lingovideo", "lingovideo")
    }

    /**
     * Null until the first bind; before that, the click handlers pass empty strings for the id and
     * title.
     */
    private var itemModel: LearnLingoVideoItemModel? = null

    init {
        moreButton.setDebouncedClickListener {
            // The type string given at construction picks the share source: "in_progress" and
            // "finished" map to their own sources, and anything else, null included, maps to
            // UNKNOWN.
            VideoCourseMoreActionDialog(
                itemView.context,
                umsHelper.cloneUmsActionContext().apply {
                    put("youtube_video_id", itemModel?.courseItem?.youtubeVideoSource?.youtubeVideoId.orEmpty())
                    put("course_title", itemModel?.courseItem?.title.orEmpty())
                },
                itemModel?.courseItem?.id.orEmpty(),
                MoreSource.LEARN_VIDEO,
                when (type) {
                    "in_progress" -> {
                        SocialShareSource.LINGOVIDEO_LEARNING
                    }
                    "finished" -> {
                        SocialShareSource.LINGOVIDEO_COMPLETED
                    }
                    else -> {
                        SocialShareSource.UNKNOWN
                    }
                }
            ).apply {
                videoCourseModel = itemModel?.courseItem
            }.showWithContext(itemView.context)
            umsHelper.doUmsAction("click_more_button")
        }

        itemView.setOnLongClickListener {
            // A long press reuses the more button's click so both open the same dialog;
            // performClick's result is returned as whether the long click was consumed.
            moreButton.performClick()
        }

        itemView.setDebouncedClickListener {
            // Revoked and discarded courses only show an explanatory dialog; any other state,
            // including null, opens the course when an id exists.
            when (itemModel?.courseItem?.state) {
                State.REVOKE_STATE -> {
                    AlertDialog.Builder(itemView.context)
                        .setTitle(R.string.center_tips)
                        .setMessage(R.string.vc_revoke_state_content)
                        .setPositiveButton(R.string.center_ok, null)
                        .create().showWithContext(itemView.context)
                }
                State.DISCARD_STATE -> {
                    AlertDialog.Builder(itemView.context)
                        .setTitle(R.string.center_tips)
                        .setMessage(R.string.vc_discard_state_content)
                        .setPositiveButton(R.string.center_ok, null)
                        .create().showWithContext(itemView.context)
                }
                else -> {
                    itemModel?.courseItem?.id?.let {
                        VideoCourseMainActivity.launch(
                            itemView.context,
                            it,
                            "learn",
                            itemModel?.courseItem?.category?.topicName,
                            itemModel?.courseItem?.level?.id
                        )
                    }
                }
            }
            // Logged for every tap, whichever branch ran.
            umsHelper.doUmsAction("click_course")
        }
    }

    override fun onExposed() {
        umsHelper.doUmsAction("item_exposure")
    }

    private val visibleRect = Rect()
    /**
     * Counts as exposed only when the row is fully on screen: a 200px row with 50px scrolled off
     * the top gets a visible rect with top 50 and fails, as does a row clipped at the bottom,
     * whose visible height falls short of 200.
     */
    override fun isExposable(): Boolean {
        // The Rect is a reused field, so it is cleared before each check.
        visibleRect.setEmpty()
        itemView.getLocalVisibleRect(visibleRect)
        return (visibleRect.top == 0 && visibleRect.height() == itemView.height)
    }

    fun bind(item: LearnLingoVideoItemModel) {
        itemModel = item
        item.courseItem?.apply {
            ImageLoader.loadUrl(coverImage, coverUrl)
            durationText.text = VCUtil.formatDuration(videoDurationMs)
            titleText.text = localizedTitle
            difficultyText.text = level.localizedId
        }
        // Plain let rather than ?.let, so a null state also runs this block and hides the overlay.
        item.courseItem?.state.let {
            invalidView.visibility = if ((it == State.REVOKE_STATE) || (it == State.DISCARD_STATE)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        reportCourseParams()
    }

    private fun reportCourseParams() {
        // toString on the nullable id turns a missing id into the text "null", which is then sent
        // as course_id.
        itemModel?.courseItem?.id.toString().apply {
            umsHelper.putParams(UmsParam("course_id", this), UmsParam("position", "learn"))
        }
    }
}
