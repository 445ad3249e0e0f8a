/*
 * An auto-adapting round image view that installs its own SwipeTouchListener during construction
 * and passes fling callbacks through to it with setFlingListener.
 */
package com.liulishuo.lingochamp.exercise.match.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.liulishuo.lingochamp.exercise.base.ui.view.widget.AutoAdapterRoundImageView;

public class SwipeCard extends AutoAdapterRoundImageView {

    private SwipeTouchListener touchHandler;

    public SwipeCard(Context context, AttributeSet attrs) {
        // Delegates to the three-argument constructor so the touch listener is installed whichever
        // constructor inflation uses.
        this(context, attrs, 0);
    }

    public SwipeCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchListener();
    }

    private void initTouchListener() {
        touchHandler = new SwipeTouchListener();
        // A view holds only one OnTouchListener, so calling setOnTouchListener elsewhere would
        // detach this handler and its fling callback.
        setOnTouchListener(touchHandler);
    }

    public void setFlingListener(SwipeTouchListener.SwipeCallback callback) {
        touchHandler.setFlingListener(callback);
    }

}
