/*
 * Binds one For-You course card and can run a muted preview of its video over the cover. bind
 * tears down any running preview before taking the new item, so a recycled holder never keeps
 * playing the previous course. startPreview creates a player, a view inside the player container
 * and a lifecycle observer on the host. stopPreview removes all three and shows the cover again.
 * The analytics sink carries the page, the position "foru" and the current course_id for the click
 * actions.
 */
package com.liulishuo.lingochamp.videocourse.viewholder

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import analytics.BufferedUmsSink
import app.util3.setDebouncedClickListener
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.model.VideoCourseItemModel
import com.liulishuo.lingoplayer.LingoVideoPlayer
import com.liulishuo.lingoplayer.view.LingoVideoView
import com.liulishuo.ui.widget.ClipConstraintLayout
import glide.image.ImageLoader
import ums.UmsParam

/**
 * A video card of the For-You list: cover and title; a tap opens the course, the more button opens
 * ForuMoreDialog. startPreview plays the course video muted over the cover, following the host's
 * lifecycle, until stopPreview.
 */
internal class LingoVideoForUVH(parent: ViewGroup, private val lifecycleOwner: LifecycleOwner) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_video_course_list, parent, false)
) {
    val ums = BufferedUmsSink()
    /**
     * Null until the first bind; startPreview does nothing while it is null.
     */
    var model: VideoCourseItemModel? = null
        private set

    private val coverImage: ImageView = itemView.findViewById(R.id.vc_cover_img_riv)
    private val titleView: TextView = itemView.findViewById(R.id.vc_title_tv)
    private val playerContainer: ClipConstraintLayout = itemView.findViewById(R.id.player_view_container)
    private var player: LingoVideoPlayer? = null
    private var videoView: LingoVideoView? = null
    private var playbackObserver: LingoVideoForUVHPlaybackObserver? = null

    init {
        ums.putPageAndParams("learn", "learn_home", UmsParam("position", "foru"))
        itemView.findViewById<ClipConstraintLayout>(R.id.item_content_view).pathProvider = LingoVideoForUVHPathA
        playerContainer.pathProvider = LingoVideoForUVHPathB
        itemView.setDebouncedClickListener(action = LingoVideoForUVHCourseAction(this))
        itemView.findViewById<View>(R.id.vc_more_iv).setDebouncedClickListener(action = LingoVideoForUVHMoreAction(this))
    }

    fun bind(item: VideoCourseItemModel) {
        // A recycled holder may still be previewing its old item, so that preview is released
        // first.
        stopPreview()
        model = item
        ImageLoader.load(coverImage, item.coverUrl)
        titleView.text = item.localizedTitle
        ums.putParams(UmsParam("course_id", item.id))
    }

    fun startPreview() {
        val item = model ?: return
        // A second call while a preview runs does nothing, and so does a course with an empty
        // video URL; the cover stays as it is.
        if (player != null || item.videoUrl.isEmpty()) {
            return
        }
        val newPlayer = LingoVideoPlayer(itemView.context)
        val view = LingoVideoView(itemView.context).apply {
            // The preview shows no playback controls.
            setUseController(false)
            this.player = newPlayer
        }
        playerContainer.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // The player is muted before prepare is called.
        newPlayer.setVolume(0f)
        newPlayer.prepare(Uri.parse(item.videoUrl), true)
        // INVISIBLE rather than GONE, so the cover keeps its space while the video covers it.
        coverImage.visibility = View.INVISIBLE
        player = newPlayer
        videoView = view
        // The observer is kept so stopPreview can unregister it from the same lifecycle.
        playbackObserver = LingoVideoForUVHPlaybackObserver(newPlayer, this).also {
            lifecycleOwner.lifecycle.addObserver(it)
        }
    }

    fun stopPreview() {
        // Undoes startPreview in order: the observer first, so no lifecycle callback reaches a
        // released player, then the player, then its view. Each step checks for null, so with no
        // preview running the call only makes the cover visible.
        playbackObserver?.let { lifecycleOwner.lifecycle.removeObserver(it) }
        playbackObserver = null
        player?.release()
        player = null
        videoView?.let { playerContainer.removeView(it) }
        videoView = null
        coverImage.visibility = View.VISIBLE
    }
}
