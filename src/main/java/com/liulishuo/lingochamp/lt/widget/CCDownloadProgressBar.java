/*
 * Progress bar that reports its current percent to an optional callback each time it draws, just
 * before MagicProgressBar paints. This lets a caller mirror the progress, for example in a label,
 * on every redraw.
 */
package com.liulishuo.lingochamp.lt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.liulishuo.magicprogresswidget.MagicProgressBar;

public class CCDownloadProgressBar extends MagicProgressBar {

    public interface ProgressCallback {
        void onProgress(float percent);
    }

    private ProgressCallback progressCallback;

    @Override
    protected void onDraw(Canvas canvas) {
        // The callback is skipped in the layout editor preview, where there is no real listener to
        // notify.
        if (!this.isInEditMode()) {
            ProgressCallback callback = this.progressCallback;
            if (callback != null) {
                // This runs on the UI thread once per redraw, so the callback should stay cheap
                // and must not cause another redraw.
                callback.onProgress(this.getPercent());
            }
        }

        super.onDraw(canvas);
    }

    public void setCallback(ProgressCallback callback) {
        this.progressCallback = callback;
    }

    public CCDownloadProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CCDownloadProgressBar(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }
}
