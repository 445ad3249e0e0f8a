/*
 * A rounded image view whose measured height is its width times a stretch ratio, read from the
 * stretch_ratio attribute or set later through setRatio.
 */
package com.liulishuo.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.liulishuo.ui.R;

/**
 * func:圆角ImageView,可拉伸
 */

public class StretchRoundImageView extends RoundImageView {

    //拉伸的比例,高/宽
    private float stretchRatio = 1f;

    public StretchRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without attributes the ratio stays at 1, so the view measures as a square.
        if(attrs == null){
            return;
        }

        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.StretchImageView);
        stretchRatio = a.getFloat(R.styleable.StretchImageView_stretch_ratio,1);
        // The TypedArray is recycled right after reading, because it must not be used once
        // returned.
        a.recycle();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height ignores the height spec and is truncated to an int, e.g. width 400 with ratio
        // 0.75 gives 300, and ratio 0.33 gives 132.
        setMeasuredDimension(width, (int) (width * stretchRatio));

    }

    public void setRatio(float ratio){
        stretchRatio = ratio;
        // The new ratio only affects size after a fresh measure pass, which requestLayout
        // schedules.
        requestLayout();
    }
}
