/*
 * A ScrollView whose touch handling can be switched off at runtime with setTouchable, which blocks
 * scrolling and touches on every child at once.
 */
package com.liulishuo.lingochamp.exercise.locating.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class HandleTouchScrollView extends ScrollView {

    private boolean touchable = true;

    public HandleTouchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When disabled, this returns false without dispatching, so neither this view nor its
        // children receive the event.
        return touchable && super.dispatchTouchEvent(ev);
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

}
