/*
 * Binds one video course card with cover, duration, title and level. The showMoreButton flag,
 * fixed at construction, decides whether the card shows a topic label or a more-actions button. A
 * BufferedUmsSink is given the page and source position in init, gets the course id on each bind,
 * and reports exposure, course clicks and more-button clicks. Course clicks are also tracked
 * through SensorsTracker. The more-button handler is built once but reads courseItem when clicked,
 * so it always acts on the most recently bound model.
 */
package com.liulishuo.lingochamp.videocourse.viewholder

import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util3.setDebouncedClickListener
import analytics.BufferedUmsSink
import analytics.SensorsTracker
import com.liulishuo.center.model.SocialShareSource
import com.liulishuo.center.report.MoreSource
import com.liulishuo.center.utils.CourseFormatter
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.model.VideoCourseItemModel
import com.liulishuo.lingochamp.videocourse.utils.DelayedViewHolder
import com.liulishuo.lingochamp.videocourse.utils.RoundedPathHelper
import com.liulishuo.lingochamp.videocourse.utils.VCUtil
import com.liulishuo.lingochamp.videocourse.widget.VideoCourseMoreActionDialog
import com.liulishuo.ui.utils.showWithContext
import com.liulishuo.ui.widget.ClipConstraintLayout
import ums.UmsParam
import glide.image.ImageLoader
import java.util.Locale

class VideoCourseListVH(
    itemView: View,
    val onItemClick: ((VideoCourseItemModel) -> Unit)?,
    sourceFrom: String,
    showMoreButton: Boolean
) : DelayedViewHolder(itemView) {

    private val coverImage: ImageView = itemView.findViewById(R.id.vc_cover_img_riv)
    private val durationView: TextView = itemView.findViewById(R.id.vc_duration_tv)
    private val titleView: TextView = itemView.findViewById(R.id.vc_title_tv)
    private val difficultyView: TextView = itemView.findViewById(R.id.vc_difficult_tv)
    /**
     * topicView stays null when the more button is shown, so in that mode the topic text is
     * skipped.
     */
    private var topicView: TextView? = null
    private val contentView = itemView.findViewById<ClipConstraintLayout>(R.id.item_content_view)

    private val umsReporter = BufferedUmsSink()
    private var moreView: View? = null
    /**
     * Holds the last bound model for the more-button handler, which is created in init and cannot
     * capture a model.
     */
    private var courseItem: VideoCourseItemModel? = null

    init {
        if (showMoreButton) {
            moreView = itemView.findViewById(R.id.vc_more_iv)
            moreView?.setDebouncedClickListener {
                // For example, sourceFrom "library" gives LINGOVIDEO_SEE_ALL,
                // "guess_you_like_detail" gives LINGOVIDEO_REC, and any unlisted value gives
                // UNKNOWN.
                VideoCourseMoreActionDialog(
                    itemView.context,
                    umsReporter.cloneUmsActionContext().apply {
                        // A missing video source, title or id falls back to an empty string rather
                        // than null.
                        val videoId = courseItem?.youtubeVideoSource?.youtubeVideoId ?: ""
                        this["youtube_video_id"] = videoId
                        this["course_title"] = courseItem?.title ?: ""
                    },
                    courseItem?.id ?: "",
                    MoreSource.VC_LIBRARY,
                    // Share source depends on the list this item is shown in
                    when (sourceFrom) {
                        "learn_video_foru" -> SocialShareSource.LINGOVIDEO_FOR_U
                        "guess_you_like_publish" -> SocialShareSource.LINGOVIDEO_REC
                        "guess_you_like_detail" -> SocialShareSource.LINGOVIDEO_REC

                        "library"  -> SocialShareSource.LINGOVIDEO_SEE_ALL
                        "learn_video_library"  -> SocialShareSource.LINGOVIDEO_SEE_ALL

                        else ->  SocialShareSource.UNKNOWN
                    }

                ).showWithContext(itemView.context)
                // The click is reported only after the dialog has been shown.
                umsReporter.doUmsAction("click_more_button")
            }
        } else {
            topicView = itemView.findViewById(R.id.vc_topic_tv)
        }

        // Page and position are set only here, so the sourceFrom given at construction applies for
        // the holder's whole life, and binds add only course_id.
        umsReporter.putPageAndParams(
            "lingovideo", "lingovideo",
            UmsParam("position", sourceFrom)
        )

        itemView.findViewById<ClipConstraintLayout>(R.id.player_view_container)
            .pathProvider = { view: View ->
                RoundedPathHelper.createRoundedPath(view)
            }

        contentView.pathProvider = { view: View ->
            RoundedPathHelper.createRoundedPath(view)
        }
    }

    /**
     * The event goes through the same sink, so it carries the page, position and course id params
     * set earlier.
     */
    override fun onExposed() {
        umsReporter.doUmsAction("item_exposure")
    }

    private val visibleRect = Rect()

    // Counts as exposed only when the cover image is fully visible
    override fun isExposable(): Boolean {
        visibleRect.setEmpty()
        coverImage.getLocalVisibleRect(visibleRect)
        return visibleRect.top == 0 && visibleRect.height() == coverImage.height
    }

    fun bindData(model: VideoCourseItemModel?, pageName: String?, level: String) {
        // The field is assigned even when the model is null, so the more button falls back to
        // empty ids instead of acting on the previous item.
        courseItem = model
        if (model != null) {
            ImageLoader.loadImage(coverImage, model.coverUrl)
            durationView.text = VCUtil.formatDuration(model.videoDurationMs)
            titleView.text = model.localizedTitle
            difficultyView.text = model.level.localizedId
            topicView?.text = model.category.localizedId
        }

        // This runs even when the model is null, in which case course_id is given a null value.
        umsReporter.putParams(UmsParam("course_id", model?.id))

        // The listener is replaced on each bind. onItemClick runs only for a non-null model, but
        // both tracking calls fire either way.
        contentView.setDebouncedClickListener {
            if (model != null) onItemClick?.invoke(model)
            umsReporter.doUmsAction("click_course")

            // A missing level is passed to toLevelCode as an empty string. Locale.ROOT keeps the
            // lowercased topic name the same on every device locale.
            SensorsTracker.track2(
                "LessonCoverClick", mapOf(
                    "topic_name" to model?.category?.topicName?.lowercase(Locale.ROOT),
                    "level_id" to CourseFormatter.toLevelCode(model?.level?.id ?: ""),
                    "lesson_id" to model?.id,
                    "lesson_type" to "dubbing",
                    "requirement_id" to 115,
                    "track_sign" to "aEnglishCourse.b127.click.LessonCoverClick"
                )
            )
        }
    }
}
