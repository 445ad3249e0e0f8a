/*
 * Adapts ExoPlayer's DefaultTimeBar scrub callbacks to the ScrubViews listener interface, so
 * listeners receive this view as a ScrubViews instead of the TimeBar argument. setListener keeps
 * at most one adapter registered: it removes the previous adapter before adding a new one, and
 * passing null only clears it.
 */
package com.liulishuo.lingoplayer.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.TimeBar;

/**
 * Part of the LingoPlayer stand-in: ExoPlayer's DefaultTimeBar (position, buffered position and
 * duration in milliseconds, draggable) reporting drags to one ScrubListener.
 */
public class LingoTimeBar extends DefaultTimeBar implements ScrubViews {
    /**
     * The OnScrubListener currently registered with DefaultTimeBar, or null; kept so the next
     * setListener call can unregister it.
     */
    private TimeBar.OnScrubListener adapter;

    public LingoTimeBar(Context context) {
        super(context);
    }

    public LingoTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setListener(final ScrubListener listener) {
        // addListener adds rather than replaces, so without this removal an earlier listener would
        // keep receiving drag events.
        if (adapter != null) {
            removeListener(adapter);
            adapter = null;
        }
        if (listener == null) {
            return;
        }
        adapter = new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(TimeBar timeBar, long position) {
                // Position is passed through unchanged, in milliseconds.
                listener.onScrubStart(LingoTimeBar.this, position);
            }

            @Override
            public void onScrubMove(TimeBar timeBar, long position) {
                listener.onScrubMove(LingoTimeBar.this, position);
            }

            @Override
            public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                listener.onScrubStop(LingoTimeBar.this, position, canceled);
            }
        };
        addListener(adapter);
    }
}
