/*
 * A text view that installs its own SwipeTouchListener when constructed and forwards fling
 * callbacks to it through setFlingListener.
 */
package com.liulishuo.lingochamp.exercise.match.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SwipeText extends AppCompatTextView {

    private SwipeTouchListener touchHandler;

    public SwipeText(Context context, AttributeSet attrs) {
        // Both constructors end in init, so the handler exists before setFlingListener can be
        // called.
        this(context, attrs, 0);
    }

    public SwipeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        touchHandler = new SwipeTouchListener();
        // Replacing this with another OnTouchListener would silence the fling callback.
        setOnTouchListener(touchHandler);
    }

    public void setFlingListener(SwipeTouchListener.SwipeCallback callback) {
        touchHandler.setFlingListener(callback);
    }

}
