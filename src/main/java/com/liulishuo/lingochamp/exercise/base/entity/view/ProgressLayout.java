/*
 * Draws a translucent fill from the left edge of a RelativeLayout, with a width proportional to
 * currentProgress over maxProgress. onMeasure records the view size. The scale from progress units
 * to pixels is recomputed lazily in onDraw whenever onMeasure or setMaxProgress sets scaleDirty.
 */
package com.liulishuo.lingochamp.exercise.base.entity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class ProgressLayout extends RelativeLayout {

    /**
     * These Paints are static, so all instances share the same two Paint objects, and each
     * constructor replaces them.
     */
    private static Paint progressPaint;
    private static Paint backgroundPaint;

    // The actual pixels of the view
    private int viewWidth;
    private int viewHeight;

    // The maxProgress property of the view
    private long maxProgress;

    // The currentProgress of the view
    private long currentProgress;

    // The pixels per progress unit ratio
    private float progressScale;

    // draw only once
    boolean backgroundDrawn;

    // recalculate scale after max progress changed
    boolean scaleDirty;

    public ProgressLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        currentProgress = 0;
        backgroundDrawn = false;
        scaleDirty = false;
        initPaints();
    }

    private float progressToPixels(long progress) {
        return (progressScale * progress);
    }

    private void initPaints() {
        // A ViewGroup skips onDraw unless this flag is cleared, so without it the progress fill
        // would never be painted.
        setWillNotDraw(false);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.TRANSPARENT);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(0x11ffffff);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);

        Handler ui = new Handler();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!backgroundDrawn) {
            // draw relative layout background
            canvas.drawRect(0, 0, viewWidth, viewHeight, backgroundPaint);
            backgroundDrawn = true;
        }

        if(scaleDirty) {
            // For example, a width of 600px and maxProgress 3000 give a scale of 0.2, so progress
            // 1500 fills 300px.
            progressScale = viewWidth / (float) maxProgress;
            scaleDirty = false;
        }

        // draw progress
        canvas.drawRect(0, 0, progressToPixels(currentProgress), viewHeight, progressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The scale is marked stale here only once a max has been set, because computing it
        // divides by maxProgress.
        if (maxProgress != 0) {
            scaleDirty = true;
        }
    }

    /**
     * postInvalidate lets this be called from any thread; the redraw runs later on the UI thread.
     */
    public void setCurrentProgress(long progress) {
        this.currentProgress = progress;
        postInvalidate();
    }

    public void setMaxProgress(long max) {
        this.maxProgress = max;
        scaleDirty = true;
        postInvalidate();
    }

}
