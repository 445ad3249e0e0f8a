/*
 * Wraps a YouTubePlayerView as a player host. Construction inflates the view, replaces its
 * built-in controls with the item_empty layout, switches the embedded WebView to cache-first
 * loading, and then asks for the engine. When the engine arrives, it is wrapped in
 * YoutubePlayerAdapter and passed to whatever ready listener is stored. A listener set after that
 * point is answered at once, so the relative order of setReadyCallback and engine readiness does
 * not matter.
 */
package com.liulishuo.lingochamp.videocourse.widget.youtube

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.liulishuo.lingochamp.videocourse.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback

class VideoCourseYoutubeView(context: Context) : FrameLayout(context, null, -1),
    VideoCoursePlayerHost {

    var platformPlayer: YouTubePlayer? = null
    var videoCoursePlayer: VideoCoursePlayer? = null
    private var readyCallback: VideoCoursePlayerHost.ReadyListener? = null

    override fun setReadyCallback(readyListener: VideoCoursePlayerHost.ReadyListener?) {
        readyCallback = readyListener
        if (videoCoursePlayer != null) {
            readyListener?.onReady(videoCoursePlayer!!)
        }
    }

    private lateinit var playerView: YouTubePlayerView

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_youtube_video, this)
            .let { it.findViewById<View>(R.id.ytpv_player) }
            .let { playerView = it as YouTubePlayerView }

        playerView.inflateCustomPlayerUi(R.layout.item_empty)
        enableWebViewCache()

        playerView.getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
            override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                platformPlayer = youTubePlayer
                videoCoursePlayer = YoutubePlayerAdapter(youTubePlayer)
                readyCallback?.onReady(videoCoursePlayer!!)
            }
        })
    }

    private fun enableWebViewCache() {
        // Reaches two private library fields by name through reflection: the view's
        // legacyTubePlayerView, then that object's youTubePlayer, which is cast to WebView. If
        // either field name does not exist, getDeclaredField throws NoSuchFieldException during
        // construction.
        val legacyField = playerView.javaClass.getDeclaredField("legacyTubePlayerView")
        legacyField.isAccessible = true
        val legacyTubePlayerView = legacyField.get(playerView)

        val clz = legacyTubePlayerView.javaClass
        val youTubePlayerField = clz.getDeclaredField("youTubePlayer")
        youTubePlayerField.isAccessible = true
        val webView = youTubePlayerField.get(legacyTubePlayerView) as WebView
        // LOAD_CACHE_ELSE_NETWORK uses cached resources even when they have expired and goes to
        // the network only on a cache miss.
        webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
    }

    override fun setLifecycle(lifecycle: Lifecycle) {
        // The player view itself is registered as the lifecycle observer, so it reacts to
        // lifecycle events directly.
        lifecycle.addObserver(playerView)
    }

}
