/*
 * Hosts a LingoVideoPlayer-backed player inside a FrameLayout. Construction inflates the layout,
 * creates the engine, wraps it in VideoCourseLingoVideoPlayer and attaches the same engine
 * instance to the layout's LingoVideoView, so commands sent through videoCoursePlayer drive what
 * that view shows. Because the wrapper exists as soon as construction ends, ready notification is
 * immediate rather than deferred, and lifecycle handling is passed on to the wrapper.
 */
package com.liulishuo.lingochamp.videocourse.widget.youtube

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.google.android.exoplayer2.ui.CaptionStyleCompat
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingoplayer.LingoVideoPlayer
import com.liulishuo.lingoplayer.view.LingoVideoView

class VideoCourseLingoVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), VideoCoursePlayerHost {

    var videoCoursePlayer: VideoCoursePlayer? = null

    /** The player already exists, so a listener is told at once that it is ready. */
    override fun setReadyCallback(readyListener: VideoCoursePlayerHost.ReadyListener?) {
        readyListener?.onReady(videoCoursePlayer!!)
    }


    init {
        LayoutInflater.from(context).inflate(R.layout.view_lingo_video, this)
        val lingoVideoPlayer = LingoVideoPlayer(context)
        videoCoursePlayer = VideoCourseLingoVideoPlayer(lingoVideoPlayer)
        val videoView: LingoVideoView = findViewById(R.id.video_view)
        videoView.player = lingoVideoPlayer
        // A timeout of Int.MAX_VALUE milliseconds means the controller, once shown, is in practice
        // never hidden by a timer.
        videoView.setControllerShowTimeoutMs(Int.MAX_VALUE)

        // Captions are white text on a transparent background and window, with no edge effect and
        // the default typeface.
        videoView.subtitleView.setStyle(
            CaptionStyleCompat(
                Color.WHITE,
                Color.TRANSPARENT,
                Color.TRANSPARENT,
                CaptionStyleCompat.EDGE_TYPE_NONE,
                Color.WHITE,
                null
            )
        )
    }

    override fun setLifecycle(lifecycle: Lifecycle) {
        videoCoursePlayer?.attachLifecycle(lifecycle)
    }

}
