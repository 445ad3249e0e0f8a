/*
 * Hosts a course detail video in a FrameLayout. It inflates the controller layout first, and
 * assigning type adds a YouTube or Lingo player view at index 0, behind those controls. When the
 * host reports ready, a VideoCourseDetailUiController is built from the player, this view and
 * courseInfo, and the pair is handed to readyCallback. courseInfo must be set before the player
 * becomes ready, and type must be set before setLifecycle.
 */
package com.liulishuo.lingochamp.videocourse.widget.youtube

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.model.VideoCourseModel

internal class VCDetailPlayerViewCompat @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class Type {
        YOUTUBE,
        LINGO_VIDEO_PLAYER
    }

    private lateinit var playerCoursePlayerView: VideoCoursePlayerHost

    var videoCoursePlayer: VideoCoursePlayer? = null
    var uiController: VideoCourseDetailUiController? = null

    var courseInfo: VideoCourseModel? = null

    /**
     * A null type throws, and each assignment adds another player view.
     */
    var type: Type? = null
        set(value) {
            field = value
            playerCoursePlayerView = createPlayerView(context, value!!)
            addView(playerCoursePlayerView as View, 0)
            attachReadyCallback(playerCoursePlayerView)
        }

    /**
     * If the player is already ready, assigning the callback invokes it at once, so it works
     * whether it is set before or after ready.
     */
    var readyCallback: ((videoCoursePlayer: VideoCoursePlayer, playerViewController: VideoCourseDetailUiController) -> Unit)? =
        null
        set(value) {
            field = value
            this.videoCoursePlayer?.let { player ->
                this.uiController?.let { controller ->
                    value?.invoke(player, controller)
                }
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.vc_course_detial_controller_ui, this)
    }

    private fun createPlayerView(context: Context, type: Type): VideoCoursePlayerHost {
        return when (type) {
            Type.YOUTUBE -> VideoCourseYoutubeView(context)
            Type.LINGO_VIDEO_PLAYER -> VideoCourseLingoVideoView(context)
        }
    }

    private fun attachReadyCallback(videoCoursePlayerHost: VideoCoursePlayerHost) {
        videoCoursePlayerHost.setReadyCallback(object : VideoCoursePlayerHost.ReadyListener {
            override fun onReady(player: VideoCoursePlayer) {
                videoCoursePlayer = player
                uiController = VideoCourseDetailUiController(
                    videoCoursePlayer!!,
                    this@VCDetailPlayerViewCompat,
                    courseInfo!!
                )

                videoCoursePlayer?.let { player ->
                    uiController?.let { controller ->
                        readyCallback?.invoke(player, controller)
                    }
                }
            }
        })
    }

    /**
     * Throws if type has not been assigned, because the host view is lateinit.
     */
    fun setLifecycle(lifecycle: Lifecycle) {
        playerCoursePlayerView.setLifecycle(lifecycle)
    }
}
