/*
 * A resizing text option that switches among default, green and red rounded backgrounds with
 * matching text colors and plays correct or wrong animations. Once inflated, it caps its height at
 * a fraction of the screen height.
 */
package com.liulishuo.lingochamp.exercise.base.entity.view;

import com.liulishuo.lingochamp.exercise.R;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.liulishuo.lingochamp.ui.widget.AutoResizeTextView;
import com.liulishuo.ui.utils.DrawUtils;

import app.ui.DensityUtils;

import anim.AnimUtils;

public class TextOptionView extends AutoResizeTextView implements TextDisplay {

    private static final int DEFAULT_BACKGROUND = R.drawable.bg_white_with_8dp;
    private static final int GREEN_BACKGROUND = R.drawable.shape_green_gradient_rect_radius_8;
    private static final int RED_BACKGROUND = R.drawable.shape_red_gradient_rect_radius_8;

    public TextOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reads the fraction from a float dimen resource and falls back to 0.12 if the lookup fails;
     * for example, a 2000px screen at 0.12 gives a max height of 240px.
     */
    private void adjustMaxHeight() {
        float percent;
        try {
            TypedValue typedValue = new TypedValue();
            getResources().getValue(R.dimen.mcq_option_height_percent, typedValue, true);
            percent = typedValue.getFloat();
        } catch (Exception e) {
            e.printStackTrace();
            percent = 0.12f;
        }

        setMaxHeight((int) (DensityUtils.getScreenHeight() * percent));
    }

    public void setDefaultBack() {
        setBack(DEFAULT_BACKGROUND);
    }

    public void showWrong(Runnable endRunnable) {
        AnimUtils.playWrongAnimation(this, AnimUtils.getDefaultDuration(), endRunnable);
    }

    public void showCorrect(Runnable endRunnable) {
        // The green background is set right away, not after the animation ends.
        AnimUtils.playCorrectAnimation(this, AnimUtils.getDefaultDuration(), endRunnable);
        setBack(GREEN_BACKGROUND);
    }

    public void setCorrectBack() {
        setBack(GREEN_BACKGROUND);
    }

    public void setWrongBack() {
        // Sets white text and the red background directly instead of going through setBack.
        setTextColor(Color.WHITE);
        setBackgroundResource(RED_BACKGROUND);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        adjustMaxHeight();
    }

    public void setBack(int background) {
        // Only the green background gets white text; any other resource passed in gets grey text.
        if (background == GREEN_BACKGROUND) {
            setTextColor(Color.WHITE);
        } else {
            setTextColor(DrawUtils.INSTANCE.getColor(R.color.lc_grey_80));
        }
        setBackgroundResource(background);
    }

    @Override
    public void setText(String text) {
        super.setText(text);
    }

}
