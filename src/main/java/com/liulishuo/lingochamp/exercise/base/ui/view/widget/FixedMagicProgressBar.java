/*
 * Draws a horizontal progress bar: a rounded background spanning the content width, and a fill
 * whose width is the clamped percent times that width, with rounded ends. Colors, radius and the
 * starting percent come from XML attributes; a color of 0 means that layer is not drawn.
 * setPercent clamps the value, forwards it to the smoothing handler once one exists, and redraws
 * only on change. setSmoothPercent creates that handler on first use and gives it this view only
 * through a weak reference.
 */
package com.liulishuo.lingochamp.exercise.base.ui.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.liulishuo.lingochamp.exercise.R;

import progress.PercentTarget;
import progress.SmoothPercentHandler;

import java.lang.ref.WeakReference;

public class FixedMagicProgressBar extends View implements PercentTarget {

    private float percent;
    private int fillColor;
    private int backgroundColor;
    /**
     * Corner radius in pixels, also the left and right cap width in onDraw; 0 unless the attribute
     * or setRadius supplies one.
     */
    private int radius = 0;
    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SmoothPercentHandler smoothHandler;
    private final RectF rect = new RectF();

    public FixedMagicProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);

    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Without attributes the view keeps percent 0, both colors 0 (so nothing is drawn) and the
        // field-initializer paints.
        if (context == null || attrs == null) {
            return;
        }
        TypedArray ta = null;
        try {
            ta = context.obtainStyledAttributes(attrs, R.styleable.FixedMagicProgressBar);
            percent = ta.getFloat(R.styleable.FixedMagicProgressBar_mpb_percent, 0f);
            fillColor = ta.getColor(R.styleable.FixedMagicProgressBar_mpb_fill_color, 0);
            backgroundColor = ta.getColor(R.styleable.FixedMagicProgressBar_mpb_background_color, 0);
            radius = ta.getDimensionPixelSize(R.styleable.FixedMagicProgressBar_mpb_radius, radius);
        } finally {
            if (ta != null)
                ta.recycle();
        }

        // The paints are rebuilt with the attribute colors; the color setters later recolor these
        // same instances.
        fillPaint = new Paint();
        fillPaint.setColor(fillColor);
        fillPaint.setAntiAlias(true);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);
    }

    /**
     * Created lazily, so until setSmoothPercent is first called setPercent has no handler to sync.
     */
    private SmoothPercentHandler getSmoothHandler() {
        if (smoothHandler == null) {
            smoothHandler = new SmoothPercentHandler(
                    new WeakReference<PercentTarget>(this)
            );
        }
        return smoothHandler;
    }

    public FixedMagicProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    @Override
    public float getPercent() {
        return percent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: width 200, radius 10, percent 0.5 gives fillWidth 100, so the left cap covers
        // 0..10, the center rect 10..100, and drawing stops before the right cap.
        float renderPercent = percent;
        final int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        final int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        final float fillWidth = renderPercent * width;

        rect.left = 0;
        rect.top = 0;
        rect.right = width;
        rect.bottom = height;
        // A background color of 0 skips the background layer.
        if (backgroundColor != 0) {
            canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        }
        if (fillColor == 0 || fillWidth <= 0) {
            return;
        }

        // A full bar is drawn as one rounded rect, so the cap logic below only handles partial
        // fills.
        if (fillWidth == width) {
            rect.right = fillWidth;
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
            return;
        }

        // draw first half radius
        canvas.save();
        // Clip to the first radius pixels, or less if the fill is shorter, then draw a rounded
        // rect 2 * radius wide so only its rounded left end shows; fillWidth 4 with radius 10
        // clips to 0..4.
        rect.right = fillWidth > radius ? radius : fillWidth;
        canvas.clipRect(rect);
        float semiRadius = radius * 2;
        rect.right = semiRadius;
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
        canvas.restore();

        if (fillWidth <= radius) {   // 左边的半圆中
            return;
        }

        // draw center rect

        float rightCenter = width - radius;
        // The center rect stops at width - radius, leaving the last radius pixels for the right
        // cap.
        final float centerTail = fillWidth > rightCenter ? rightCenter : fillWidth;
        rect.left = radius;
        rect.right = centerTail;
        canvas.drawRect(rect, fillPaint);

        if (fillWidth <= rightCenter) {
            return;
        }

        // draw second half radius
        rect.left = rightCenter - this.radius;
        rect.right = fillWidth;
        canvas.save();
        canvas.clipRect(rect);
        // right
        rect.right = width;
        canvas.drawArc(rect, -90, 180, true, fillPaint);
        canvas.restore();
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Invalidating only on a real change avoids redundant redraws.
        if (this.backgroundColor != backgroundColor) {
            this.backgroundColor = backgroundColor;
            backgroundPaint.setColor(backgroundColor);
            invalidate();
        }
    }

    public void setFillColor(int fillColor) {
        if (this.fillColor != fillColor) {
            this.fillColor = fillColor;
            fillPaint.setColor(fillColor);
            invalidate();
        }
    }

    @Override
    public void setPercent(float percent) {
        // Clamped to 0..1, so 1.5 becomes 1 and -0.2 becomes 0; the handler is synced before the
        // equality check so it tracks the value even when no redraw follows.
        percent = Math.max(0, Math.min(1, percent));

        if (smoothHandler != null) {
            smoothHandler.syncPercent(percent);
        }
        if (this.percent != percent) {
            this.percent = percent;
            invalidate();
        }
    }

    /**
     * Always redraws via postInvalidate, which may be called from any thread.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        postInvalidate();
    }

    public void setSmoothPercent(float percent) {
        getSmoothHandler().smoothTo(percent);
    }
}
