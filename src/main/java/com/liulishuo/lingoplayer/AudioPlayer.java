package com.liulishuo.lingoplayer;

import android.content.Context;
import android.media.AudioManager;

/**
 * Stand-in for the maker's LingoPlayer AudioPlayer (not served), written from its callers: a
 * LingoPlayer for audio that asks for transient audio focus before it plays. When focus is refused
 * it does not play and calls notifyFocusFailed(); losing focus pauses it, a transient loss pauses
 * it until focus comes back.
 */
public class AudioPlayer extends LingoPlayer implements AudioManager.OnAudioFocusChangeListener {
    private final AudioManager audioManager;
    private boolean pausedTransiently;

    public AudioPlayer(Context context) {
        super(context);
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void start() {
        if (audioManager != null && audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            notifyFocusFailed();
            return;
        }
        pausedTransiently = false;
        super.start();
    }

    @Override
    public void pause() {
        pausedTransiently = false;
        super.pause();
        if (!pausedTransiently) {
            abandonFocus();
        }
    }

    @Override
    public void stop() {
        pausedTransiently = false;
        super.stop();
        abandonFocus();
    }

    @Override
    public void release() {
        abandonFocus();
        super.release();
    }

    /** Called when the audio focus was refused, so nothing plays. */
    protected void notifyFocusFailed() {
    }

    /** Pauses and keeps the focus request, so that regaining focus resumes. */
    protected void pauseTransiently() {
        pausedTransiently = true;
        super.pause();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                pause();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (isPlaying()) {
                    pauseTransiently();
                }
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                if (pausedTransiently) {
                    start();
                }
                break;
            default:
                break;
        }
    }

    private void abandonFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
    }
}
