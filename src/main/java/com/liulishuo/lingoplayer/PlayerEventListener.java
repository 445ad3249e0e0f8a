package com.liulishuo.lingoplayer;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

/**
 * Part of the LingoPlayer stand-in (the maker's ExoPlayer wrapper, written from its callers on
 * ExoPlayer 2.14.2): a Player.EventListener with empty callbacks to override, plus
 * onProgressUpdate, which the LingoPlayer it is added to calls while it plays.
 */
public abstract class PlayerEventListener implements Player.EventListener {
    protected final LingoPlayer player;

    public PlayerEventListener() {
        this(null);
    }

    public PlayerEventListener(LingoPlayer player) {
        this.player = player;
    }

    /** The playback position in milliseconds, about every 200 ms while playing. */
    public void onProgressUpdate(long position) {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }

    @Override
    public void onPlaybackStateChanged(int state) {
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
    }
}
