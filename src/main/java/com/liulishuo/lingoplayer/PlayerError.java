package com.liulishuo.lingoplayer;

import android.net.Uri;

/**
 * Part of the LingoPlayer stand-in (the maker's ExoPlayer wrapper, written from its callers on
 * ExoPlayer 2.14.2): a playback error with the statistics the player kept up to it.
 */
public class PlayerError {
    private final String errorMessage;
    private final Uri uri;
    private final long firstBufferMs;
    private final int rebufferCount;
    private final int seekCount;

    public PlayerError(String errorMessage, Uri uri, long firstBufferMs, int rebufferCount, int seekCount) {
        this.errorMessage = errorMessage;
        this.uri = uri;
        this.firstBufferMs = firstBufferMs;
        this.rebufferCount = rebufferCount;
        this.seekCount = seekCount;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Uri getUri() {
        return uri;
    }

    /** Milliseconds from prepare to the first ready state, -1 when it was never ready. */
    public long getFirstBufferMs() {
        return firstBufferMs;
    }

    public int getRebufferCount() {
        return rebufferCount;
    }

    public int getSeekCount() {
        return seekCount;
    }

    @Override
    public String toString() {
        return "PlayerError{" + errorMessage + ", uri=" + uri + ", firstBufferMs=" + firstBufferMs
                + ", rebufferCount=" + rebufferCount + ", seekCount=" + seekCount + "}";
    }
}
