/*
 * Draws a filled circle in backColor with a single line of bold text centered on it. onSizeChanged
 * derives the radius and center from the view size, onDraw paints the circle and then the text,
 * and setBackColor and setText update the state and invalidate the view.
 */
package com.liulishuo.lingochamp.exercise.base.entity.view;

import com.liulishuo.lingochamp.exercise.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;


import app.ui.DensityUtils;

public class TextCircleView extends View implements TextDisplay {

    private Paint circlePaint;
    private TextPaint textPaint;

    private int backColor = 0x20ffffff;
    private int textColor = 0xffffffff;
    private int textSize;

    private String text;
    private int radius;

    private int centerX;
    private int centerY;

    public TextCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The defaults of 12sp and empty text apply when no attributes are given or when the
        // attributes omit these values.
        textSize = DensityUtils.spToPx(getContext(), 12);
        text = "";
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextCircleView);
            textSize = typedArray.getDimensionPixelSize(R.styleable.TextCircleView_circle_text_size, textSize);
            String attrText = typedArray.getString(R.styleable.TextCircleView_circle_text);
            // A missing circle_text attribute keeps the empty default text.
            if (attrText != null) text = attrText;
            typedArray.recycle();
        }

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        circlePaint.setColor(backColor);
        circlePaint.setStyle(Paint.Style.FILL);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
    }

    public int getBackColor() {
        return backColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();

        // draw background circle
        circlePaint.setColor(backColor);
        // The paint color is reapplied on every draw, so a change from setBackColor shows on the
        // next frame.
        canvas.drawCircle(centerX, centerY, radius, circlePaint);

        // draw text
        float textWidth = textPaint.measureText(text);
        float dx = centerX - textWidth / 2;
        // This baseline offset centers the glyph box vertically: with ascent -30 and descent 8, dy
        // is centerY + 11.
        float dy = centerY - (textPaint.ascent() + textPaint.descent()) / 2;
        canvas.drawText(text, dx, dy, textPaint);

        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radius is half the shorter side, so the circle fits inside a non-square view; for
        // example, 200x120 gives radius 60 centered at (100, 60).
        radius = Math.min(w, h) / 2;
        centerX = w / 2;
        centerY = h / 2;
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
        invalidate();
    }

    @Override
    public void setText(String text) {
        this.text = text;
        invalidate();
    }

}
