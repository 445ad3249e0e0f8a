/*
 * Rounded image view whose measured size is computed by DensityUtils.fitSize from its configured
 * maximum width and height and the sizes offered by the parent's measure specs. Both constructors
 * read the two maxima from styled attributes, and each defaults to 0 when absent.
 */
package com.liulishuo.lingochamp.exercise.base.ui.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import app.ui.DensityUtils;

import com.makeramen.roundedimageview.RoundedImageView;

public class AutoAdapterRoundImageView extends RoundedImageView {

    private int maxWidth;
    private int maxHeight;

    public AutoAdapterRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public AutoAdapterRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = null;
        try {
            ta = context.obtainStyledAttributes(attrs, com.liulishuo.lingochamp.exercise.R.styleable.AutoAdapterRoundImageView);
            // getDimension returns pixels as a float, which the int cast truncates.
            this.maxWidth = (int) ta.getDimension(com.liulishuo.lingochamp.exercise.R.styleable.AutoAdapterRoundImageView_auto_adapter_max_width, 0);
            this.maxHeight = (int) ta.getDimension(com.liulishuo.lingochamp.exercise.R.styleable.AutoAdapterRoundImageView_auto_adapter_max_height, 0);
        } finally {
            if (ta != null) {
                ta.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the spec sizes are used, not the modes, and super.onMeasure is never called, so the
        // measured size depends only on the width and height that fitSize returns.
        int originWidth = MeasureSpec.getSize(widthMeasureSpec);
        int originHeight = MeasureSpec.getSize(heightMeasureSpec);

        int[] dimension = DensityUtils.fitSize(maxWidth, maxHeight, originWidth, originHeight);

        setMeasuredDimension(dimension[0], dimension[1]);
    }
}
