/*
 * Extends LingoPlayer with a video surface, subtitle outputs and a tunable start buffer. The
 * constructor wraps a DefaultLoadControl in BufferControl and hands that same object to
 * LingoPlayer, keeping a reference so setBufferDurationMs can change its threshold while the
 * ExoPlayer runs. waitForStop uses the listener set of LingoPlayer to run a task once playback is
 * no longer active.
 */
package com.liulishuo.lingoplayer;

import android.content.Context;
import android.view.Surface;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.Allocator;

/**
 * Stand-in for the maker's LingoVideoPlayer (not served), written from its callers: a LingoPlayer
 * that renders video into a surface, feeds subtitle cues to subtitle views and lets the caller set
 * how much media must be buffered before playback starts.
 */
public class LingoVideoPlayer extends LingoPlayer {
    /**
     * The same object the ExoPlayer uses as its LoadControl, kept so the threshold can be changed
     * later.
     */
    private final BufferControl bufferControl;

    public LingoVideoPlayer(Context context) {
        this(context, new BufferControl(new DefaultLoadControl()));
    }

    /**
     * Private, so every instance gets its own BufferControl through the public constructor.
     */
    private LingoVideoPlayer(Context context, BufferControl bufferControl) {
        super(context, bufferControl);
        this.bufferControl = bufferControl;
    }

    public ExoPlayer.VideoComponent getVideoView() {
        return exoPlayer.getVideoComponent();
    }

    public void setVideoSurface(Surface surface) {
        exoPlayer.setVideoSurface(surface);
    }

    public void addSubtitleView(TextOutput view) {
        exoPlayer.addTextOutput(view);
    }

    public void removeSubtitleView(TextOutput view) {
        exoPlayer.removeTextOutput(view);
    }

    /** Media that must be buffered before playback starts (and resumes after a stall). */
    public void setBufferDurationMs(long bufferDurationMs) {
        // E.g. 2500 ms sets 2500000 us; playback then starts once 2.5 s are buffered.
        bufferControl.startBufferUs = bufferDurationMs * 1000;
    }

    /** Runs the task once the player is no longer playing (at once when it is not). */
    public void waitForStop(final Runnable task) {
        // Even when not playing the task is posted, so it runs later on the player's thread rather
        // than inside this call.
        if (!isPlaying()) {
            post(task);
            return;
        }
        // The listener removes itself before running the task, so the task runs once for a single
        // stop.
        addListener(new PlayerEventListener(this) {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (!isPlaying()) {
                    removeListener(this);
                    task.run();
                }
            }
        });
    }

    /** DefaultLoadControl with an adjustable buffer needed to start playback. */
    private static final class BufferControl implements LoadControl {
        private final LoadControl delegate;
        /**
         * -1 leaves the decision to the delegate; volatile because the setter runs on the caller's
         * thread while the ExoPlayer reads it on its playback thread.
         */
        volatile long startBufferUs = -1;

        BufferControl(LoadControl delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onPrepared() {
            delegate.onPrepared();
        }

        @Override
        public void onTracksSelected(Renderer[] renderers, TrackGroupArray trackGroups, ExoTrackSelection[] trackSelections) {
            delegate.onTracksSelected(renderers, trackGroups, trackSelections);
        }

        @Override
        public void onStopped() {
            delegate.onStopped();
        }

        @Override
        public void onReleased() {
            delegate.onReleased();
        }

        @Override
        public Allocator getAllocator() {
            return delegate.getAllocator();
        }

        @Override
        public long getBackBufferDurationUs() {
            return delegate.getBackBufferDurationUs();
        }

        @Override
        public boolean retainBackBufferFromKeyframe() {
            return delegate.retainBackBufferFromKeyframe();
        }

        @Override
        public boolean shouldContinueLoading(long playbackPositionUs, long bufferedDurationUs, float playbackSpeed) {
            // Loading decisions stay with DefaultLoadControl; only the start threshold is
            // overridden.
            return delegate.shouldContinueLoading(playbackPositionUs, bufferedDurationUs, playbackSpeed);
        }

        @Override
        public boolean shouldStartPlayback(long bufferedDurationUs, float playbackSpeed, boolean rebuffering, long targetLiveOffsetUs) {
            // A set threshold replaces the delegate's rule for both the first start and
            // rebuffering; 0 starts with any buffer.
            if (startBufferUs >= 0) {
                return bufferedDurationUs >= startBufferUs;
            }
            return delegate.shouldStartPlayback(bufferedDurationUs, playbackSpeed, rebuffering, targetLiveOffsetUs);
        }
    }
}
