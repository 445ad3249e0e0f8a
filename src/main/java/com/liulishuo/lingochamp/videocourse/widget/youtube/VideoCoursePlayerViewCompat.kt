/*
 * Picks one of two player hosts at runtime and, once that host reports its player, builds an
 * LCYoutubeUiController and hands both to readyCallback. Setting type creates the host, inserts it
 * at child index 0 so it sits beneath the inflated custom UI, and registers the ready listener.
 * courseInfo must be set before the host reports ready, and type must be set before setLifecycle
 * because the host is lateinit. readyCallback is delivered at assignment time if readiness has
 * already happened, or later from onReady, so callers may set it before or after the player is
 * ready.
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

class VideoCoursePlayerViewCompat @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class Type {
        YOUTUBE, LINGO_VIDEO_PLAYER
    }

    private lateinit var playerCoursePlayerView: VideoCoursePlayerHost
    var videoCoursePlayer: VideoCoursePlayer? = null

    var uiController: LCYoutubeUiController? = null
    var courseInfo: VideoCourseModel? = null

    var type: Type? = null
        set(value) {
            field = value
            playerCoursePlayerView = createPlayerView(context, field!!)
            addView(playerCoursePlayerView as View, 0)
            bindReadyCallback(playerCoursePlayerView)
        }

    var readyCallback: ((VideoCoursePlayer, LCYoutubeUiController) -> Unit)? = null
        set(value) {
            field = value
            val tempCallback = value
            // Covers a callback assigned after the host became ready; when it is assigned earlier,
            // onReady below delivers it instead.
            if (videoCoursePlayer != null && uiController != null) {
                tempCallback?.invoke(videoCoursePlayer!!, uiController!!)
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_custom_youtube_ui, this)
    }

    private fun createPlayerView(context: Context, type: Type): VideoCoursePlayerHost {
        return when (type) {
            // The Lingo host reports ready synchronously inside bindReadyCallback, so
            // videoCoursePlayer and uiController are already set when the type setter returns; the
            // YouTube host reports whenever its engine calls back.
            Type.YOUTUBE -> VideoCourseYoutubeView(context)
            Type.LINGO_VIDEO_PLAYER -> VideoCourseLingoVideoView(context)
        }
    }

    private fun bindReadyCallback(playerView: VideoCoursePlayerHost) {
        playerView.setReadyCallback(object : VideoCoursePlayerHost.ReadyListener {
            override fun onReady(videoCoursePlayer: VideoCoursePlayer) {
                this@VideoCoursePlayerViewCompat.videoCoursePlayer = videoCoursePlayer
                // The controller receives this view as its container; courseInfo is dereferenced
                // with !!, so an unset value throws here.
                uiController = LCYoutubeUiController(
                    this@VideoCoursePlayerViewCompat.videoCoursePlayer!!,
                    this@VideoCoursePlayerViewCompat,
                    courseInfo!!
                )
                if (this@VideoCoursePlayerViewCompat.videoCoursePlayer != null &&
                    uiController != null &&
                    readyCallback != null
                ) {
                    readyCallback!!.invoke(
                        this@VideoCoursePlayerViewCompat.videoCoursePlayer!!,
                        uiController!!
                    )
                }
            }
        })
    }

    fun setLifecycle(lifecycle: Lifecycle) {
        playerCoursePlayerView.setLifecycle(lifecycle)
    }

}
