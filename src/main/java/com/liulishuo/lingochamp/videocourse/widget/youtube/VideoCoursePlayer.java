package com.liulishuo.lingochamp.videocourse.widget.youtube;

import androidx.lifecycle.Lifecycle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * Playback surface for video lessons; state changes, events and readiness all arrive through
 * listeners.
 */
public interface VideoCoursePlayer {

    public interface PlayStateListener {
        void onPlayStateChanged(@NotNull VideoCoursePlayer videoCoursePlayer, @NotNull PlayState playState);
    }

    public interface PlayerEventListener {
        void onEvent(@NotNull VideoCoursePlayer videoCoursePlayer, int i);
    }

    enum PlayState {
        UNKNOWN,
        IDLE,
        READY,
        PLAYING,
        PAUSED,
        BUFFERING,
        ENDED
    }

    void addEventListener(@NotNull PlayerEventListener playerEventListener);

    /**
     * Function0<Unit> lets a Kotlin lambda be passed; it runs when playback fails.
     */
    void addOnErrorCallback(@NotNull Function0<Unit> function0);

    void addStateListener(@NotNull PlayStateListener playStateListener);

    /** Runs each time the player reports READY (video cued or loaded and ready to play). */
    void addOnReadyCallback(@NotNull Function0<Unit> function0);

    void attachLifecycle(@NotNull Lifecycle lifecycle);

    /**
     * startSeconds is the offset, in milliseconds, to start from.
     */
    void cueVideo(@NotNull String videoId, int startSeconds);

    void loadVideo(@NotNull String videoId, int startSeconds);

    void pause();

    void play();

    void mute();

    void unMute();

    void removeStateListener(@NotNull PlayStateListener playStateListener);

    /** seconds from the start of the video, e.g. 12.5 */
    void seekTo(float seconds);


    void setPlaybackSpeed(float playbackSpeed);

    void setVolume(int volume);
}
