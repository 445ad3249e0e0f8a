/*
 * Play, pause and stop controls for a LingoPlayer, optionally tied to one Uri. The constructor
 * inflates a controller layout and wires whichever of the three buttons it contains to a shared
 * ComponentListener. setPlayer registers that same listener on the player, so each state change
 * reruns updateButtons. Clicks go through a ControlDispatcher, and a PlaybackPreparer is invoked
 * when the player is idle or holds another Uri.
 */
package com.liulishuo.lingoplayer;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.liulishuo.center.R;

public class AudioPlayerView extends FrameLayout {
    private final View pauseButton;
    private final ComponentListener componentListener;
    private LingoPlayer player;
    private ControlDispatcher controlDispatcher;
    private PlaybackPreparer playbackPreparer;
    private final View playButton;
    private final View stopButton;
    private Uri uri;

    public AudioPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.componentListener = new ComponentListener();
        this.controlDispatcher = new DefaultControlDispatcher();
        // The AudioPlayerView_controller_layout_id attribute can replace the default control
        // layout; without attrs the default stays.
        int controllerLayoutId = R.layout.view_audio_player_control;
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AudioPlayerView, 0, 0);
            try {
                controllerLayoutId = a.getResourceId(R.styleable.AudioPlayerView_controller_layout_id, controllerLayoutId);
            } finally {
                a.recycle();
            }
        }
        LayoutInflater.from(context).inflate(controllerLayoutId, this);
        this.playButton = this.findViewById(R.id.exo_play);
        // Each button is optional: a custom layout may leave out exo_play, exo_pause or exo_stop,
        // and a missing button is skipped here and in updateButtons.
        if (this.playButton != null) {
            this.playButton.setOnClickListener(this.componentListener);
        }
        this.pauseButton = this.findViewById(R.id.exo_pause);
        if (this.pauseButton != null) {
            this.pauseButton.setOnClickListener(this.componentListener);
        }
        this.stopButton = this.findViewById(R.id.exo_stop);
        if (this.stopButton != null) {
            this.stopButton.setOnClickListener(this.componentListener);
        }
    }

    public void setControlDispatcher(ControlDispatcher controlDispatcher) {
        // Passing null restores the default dispatcher, so controlDispatcher is never null.
        this.controlDispatcher = controlDispatcher == null ? new DefaultControlDispatcher() : controlDispatcher;
    }

    public void setPlaybackPreparer(PlaybackPreparer playbackPreparer) {
        this.playbackPreparer = playbackPreparer;
    }

    public void setPlayer(LingoPlayer player) {
        // Setting the same player again does nothing, not even a button refresh.
        if (this.player == player) {
            return;
        }

        if (this.player != null) {
            // Detaching from the old player stops its events from updating this view after the
            // switch.
            this.player.removeListener(this.componentListener);
        }
        this.player = player;
        if (this.player != null) {
            this.player.addListener(this.componentListener);
        }
        // This also runs for a null player, which leaves only the play button showing.
        this.updateButtons();
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /**
     * Playback counts as active only while playWhenReady is set and the state is neither IDLE nor
     * ENDED. So a player buffering with playWhenReady counts as active, while a paused one does
     * not.
     */
    private boolean isPlaybackActive() {
        return player != null && (player.getPlaybackState() != Player.STATE_ENDED)
                && (player.getPlaybackState() != Player.STATE_IDLE)
                && (player.getPlayWhenReady());
    }

    private void updateButtons() {
        boolean active = isPlaybackActive();
        // With a Uri set, the view is active only for its own clip. If the player is playing
        // another Uri, this view still shows play and hides pause and stop.
        if (uri != null && player != null) {
            active = active && uri.equals(player.currentUri);
        }

        if (playButton != null) {
            playButton.setVisibility(active ? GONE : VISIBLE);
        }
        if (pauseButton != null) {
            pauseButton.setVisibility(active ? VISIBLE : GONE);
        }
        if (stopButton != null) {
            stopButton.setVisibility(active ? VISIBLE : GONE);
        }
    }

    private final class ComponentListener implements Player.EventListener, View.OnClickListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            AudioPlayerView.this.updateButtons();
        }

        @Override
        public void onClick(View view) {
            if (AudioPlayerView.this.player != null) {
                // When this view's Uri is not the one the player holds, any button, pause or stop
                // included, prepares playback and starts playing.
                if (uri != null && !uri.equals(player.currentUri)) {
                    invokePlaybackPreparer();
                    controlDispatcher.dispatchSetPlayWhenReady(player, true);
                } else if (view == playButton) {
                    // From IDLE the preparer is asked to set up playback, and from ENDED the
                    // player seeks in its current window with C.TIME_UNSET. Play is then
                    // dispatched in every state.
                    if (player.getPlaybackState() == Player.STATE_IDLE) {
                        invokePlaybackPreparer();
                    } else if (player.getPlaybackState() == Player.STATE_ENDED) {
                        player.seekTo(player.getCurrentWindowIndex(), C.TIME_UNSET);
                    }
                    controlDispatcher.dispatchSetPlayWhenReady(player, true);
                } else if (view == pauseButton) {
                    controlDispatcher.dispatchSetPlayWhenReady(player, false);
                } else if (view == stopButton) {
                    controlDispatcher.dispatchStop(player, true);
                }
            }
        }

        private void invokePlaybackPreparer() {
            // A missing preparer is skipped silently, so a play from IDLE then only dispatches
            // play.
            if (AudioPlayerView.this.playbackPreparer != null) {
                AudioPlayerView.this.playbackPreparer.preparePlayback();
            }
        }
    }

    public static interface ControlDispatcher {
        boolean dispatchSetPlayWhenReady(LingoPlayer player, boolean playWhenReady);

        boolean dispatchStop(LingoPlayer player, boolean reset);
    }

    /**
     * Calls play, pause or stop on the player directly and reports every call as dispatched by
     * returning true.
     */
    public static class DefaultControlDispatcher implements ControlDispatcher {

        @Override
        public boolean dispatchSetPlayWhenReady(LingoPlayer player, boolean playWhenReady) {
            if (playWhenReady) {
                player.play();
            } else {
                player.pause();
            }
            return true;
        }

        @Override
        public boolean dispatchStop(LingoPlayer player, boolean reset) {
            player.stop(reset);
            return true;
        }
    }
}
