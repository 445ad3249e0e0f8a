// Stand-in for MagicProgressWidget (com.liulishuo.magicprogresswidget), the maker's own widget
// library, which is not taken from the registry: a horizontal bar with rounded ends that fills
// from the left by its percent (0..1). "percent" is animatable with ObjectAnimator. Colours and the
// start percent come from the layout's app:mpb_fill_color, app:mpb_background_color and
// app:mpb_percent when the app declares those attributes.
package com.liulishuo.magicprogresswidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the rounded track, then, for a percent above 0, a fill from the left whose width is
 * percent times the track width but at least min(height, width), so small values still show a
 * round cap. setPercent clamps to 0..1 and redraws only on a change. Only the tag's own app
 * attributes are read, not values from styles.
 */
public class MagicProgressBar extends View {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float percent;

    public MagicProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagicProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillPaint.setColor(color(context, attrs, "mpb_fill_color", Color.rgb(0x3D, 0xBC, 0x7A)));
        backgroundPaint.setColor(color(context, attrs, "mpb_background_color", Color.rgb(0xE5, 0xE5, 0xE5)));
        if (attrs != null) {
            String value = attrs.getAttributeValue(APP_NS, "mpb_percent");
            if (value != null) {
                try {
                    percent = Math.max(0f, Math.min(1f, Float.parseFloat(value)));
                } catch (NumberFormatException ignored) {
                    // not a plain number: keep 0
                }
            }
        }
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        percent = Math.max(0f, Math.min(1f, percent));
        if (this.percent != percent) {
            this.percent = percent;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = height / 2;
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        if (percent > 0) {
            rect.right = getPaddingLeft() + Math.max(width * percent, Math.min(height, width));
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
        }
    }

    private static int color(Context context, AttributeSet attrs, String name, int fallback) {
        if (attrs == null) return fallback;
        int resId = attrs.getAttributeResourceValue(APP_NS, name, 0);
        if (resId != 0) return context.getColor(resId);
        String value = attrs.getAttributeValue(APP_NS, name);
        if (value == null) return fallback;
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
