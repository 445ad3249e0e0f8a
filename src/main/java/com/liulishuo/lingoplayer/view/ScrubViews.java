package com.liulishuo.lingoplayer.view;

/**
 * Part of the LingoPlayer stand-in (the maker's player views, written from their callers): a
 * seekable progress view and the listener told as the user drags it.
 */
public interface ScrubViews {

    void setListener(ScrubListener listener);

    interface ScrubListener {
        void onScrubStart(ScrubViews timeBar, long position);

        void onScrubMove(ScrubViews timeBar, long position);

        void onScrubStop(ScrubViews timeBar, long position, boolean canceled);
    }
}
