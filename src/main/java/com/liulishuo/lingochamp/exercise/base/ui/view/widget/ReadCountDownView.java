/*
 * Fades out the first three children one after another with spring-driven alpha animations: child
 * 2 at once, child 1 after one step, child 0 after two steps. The callback runs when child 0's
 * animation ends. The layout must hold at least three children, because startCountDown reads
 * indexes 0 to 2.
 */
package com.liulishuo.lingochamp.exercise.base.ui.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import anim.AlphaAnimator;

import com.facebook.rebound.SpringSystem;

public class ReadCountDownView extends LinearLayout {

    /**
     * Delay in milliseconds between successive fades.
     */
    private int countDownDuration = 800;

    public ReadCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startCountDown(SpringSystem springSystem, final Runnable startReadingCallback) {

        // The delay is (2 - i) * countDownDuration; with 800, children 2, 1 and 0 start at 0, 800
        // and 1600 ms.
        for (int i = 2; i >= 0; i--) {
            View view = getChildAt(i);
            if (i != 0) {
                AlphaAnimator.create(springSystem)
                        .target(view)
                        .springConfig(500, 40, 0)
                        .startDelay((2 - i) * countDownDuration)
                        .fromValue(1)
                        .animateTo(0);
            } else {
                // the last child runs the callback once its animation ends
                AlphaAnimator.create(springSystem)
                        .target(view)
                        .springConfig(500, 40, 0)
                        .withEndAction(startReadingCallback)
                        .startDelay((2 - i) * countDownDuration)
                        .fromValue(1)
                        .animateTo(0);
            }
        }
    }

    /**
     * The total is split into three steps with integer division: 2400 gives 800 per step and 1000
     * gives 333.
     */
    public void setCountDownDuration(int countDownDuration) {
        this.countDownDuration = countDownDuration / 3;
    }
}
