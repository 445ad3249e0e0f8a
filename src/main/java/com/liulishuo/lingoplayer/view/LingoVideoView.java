/*
 * A FrameLayout that inflates an ExoPlayer PlayerView from a layout, fills itself with it and
 * forwards player, resize, controller, buffering and subtitle calls to it. setPlayer keeps the
 * LingoVideoPlayer for getPlayer but gives the PlayerView only the inner ExoPlayer from
 * exoPlayer(). getControllerShowTimeoutMs, getSubtitleView and getVideoSurfaceView read from the
 * PlayerView, so they reflect its current state.
 */
package com.liulishuo.lingoplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.liulishuo.center.R;
import com.liulishuo.lingoplayer.LingoVideoPlayer;

/**
 * Part of the LingoPlayer stand-in (the maker's video view, written from its callers): ExoPlayer's
 * PlayerView, rendering into a TextureView (which VideoSurfaceBinder keeps across detach),
 * showing a LingoVideoPlayer.
 */
public class LingoVideoView extends FrameLayout {
    /**
     * Created once in the constructor and never replaced; every setter forwards to it.
     */
    private final PlayerView playerView;
    /**
     * The wrapper last passed to setPlayer, kept here because the PlayerView holds only the inner
     * ExoPlayer.
     */
    private LingoVideoPlayer player;

    public LingoVideoView(Context context) {
        this(context, null);
    }

    public LingoVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LingoVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot false so the view is returned and then added below with
        // explicit MATCH_PARENT params instead of the layout's own.
        playerView = (PlayerView) LayoutInflater.from(context).inflate(R.layout.lingo_video_player_view, this, false);
        addView(playerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public LingoVideoPlayer getPlayer() {
        return player;
    }

    public void setPlayer(LingoVideoPlayer player) {
        this.player = player;
        // A null player also clears the PlayerView's player, detaching it from any earlier one.
        playerView.setPlayer(player == null ? null : player.exoPlayer());
    }

    /**
     * Takes the AspectRatioFrameLayout RESIZE_MODE_* constants that PlayerView accepts.
     */
    public void setResizeMode(int resizeMode) {
        playerView.setResizeMode(resizeMode);
    }

    public void setUseController(boolean useController) {
        playerView.setUseController(useController);
    }

    public int getControllerShowTimeoutMs() {
        return playerView.getControllerShowTimeoutMs();
    }

    public void setControllerShowTimeoutMs(int timeoutMs) {
        playerView.setControllerShowTimeoutMs(timeoutMs);
    }

    /** Shows the buffering indicator while buffering with playWhenReady, or never. */
    public void setShowBuffering(boolean show) {
        playerView.setShowBuffering(show ? PlayerView.SHOW_BUFFERING_WHEN_PLAYING : PlayerView.SHOW_BUFFERING_NEVER);
    }

    public SubtitleView getSubtitleView() {
        return playerView.getSubtitleView();
    }

    public View getVideoSurfaceView() {
        return playerView.getVideoSurfaceView();
    }
}
