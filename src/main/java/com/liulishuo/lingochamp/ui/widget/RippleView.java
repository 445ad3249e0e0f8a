/*
 * Draws circles whose radii are animated by Rebound springs, optionally centred over a target
 * view. start() places the view, sets running and posts message 1, and the handler turns each
 * message into a spring through startRipple. Each spring's listener writes its current value into
 * radii under the spring's id and invalidates, and onDraw draws one circle per entry. In normal
 * mode the handler reposts itself every delay ms so ripples repeat. In reverse mode a spring
 * coming to rest posts the opposite direction, gated by activeCount against maxActive. stop()
 * drops pending messages, destroys all springs and clears radii.
 */
package com.liulishuo.lingochamp.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.liulishuo.lingochamp.center.R;

import java.util.HashMap;

import app.ui.DensityUtils;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

public class RippleView extends View {

    private Paint paint;
    private int color;
    private float strokeWidth;
    private int type = 0;

    /**
     * These defaults survive only when attrs is null; with attrs, an absent attribute sets the
     * radius to 0.
     */
    private float originRadius = 90;
    private float endRadius = 165;

    private boolean reverse;
    /**
     * Current radius of each live spring, keyed by spring id; onDraw iterates these values.
     */
    private HashMap<String, Float> radii = new HashMap<>();
    private boolean running = false;

    /**
     * Stays -1 when attrs is null, so the handler never reposts and start() yields a single
     * ripple.
     */
    private int delay = -1;
    private int tension;
    private int friction;
    /**
     * Alpha of the configured colour, captured in initPaint as the full-opacity base for the fade
     * in onDraw.
     */
    private int alpha = 0;

    /**
     * Reverse mode starts new ripples only while activeCount is below this cap.
     */
    private int maxActive = 1;
    private int activeCount = 0;

    private SpringSystem springSystem;

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        springSystem = SpringSystem.create();
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            initPaint();
        } else {
            int defaultColor = getResources().getColor(R.color.transparent);
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RippleView);

            color = array.getColor(R.styleable.RippleView_rb_color, defaultColor);
            strokeWidth = array.getDimension(R.styleable.RippleView_rb_strokeWidth, 0);
            originRadius = array.getDimension(R.styleable.RippleView_rb_origin_radius, 0);
            endRadius = array.getDimension(R.styleable.RippleView_rb_end_radius, 0);
            type = array.getInt(R.styleable.RippleView_rb_type, 0);
            reverse = array.getBoolean(R.styleable.RippleView_rb_reverse, false);
            tension = array.getInt(R.styleable.RippleView_rb_tension, 0);
            friction = array.getInt(R.styleable.RippleView_rb_friction, 0);
            delay = array.getInt(R.styleable.RippleView_rb_delay, 0);

            array.recycle();

            // With delay 0 the handler never reposts on a timer in reverse mode, so each following
            // ripple is posted from onSpringAtRest.
            if (reverse) {
                delay = 0;
            }

            initPaint();
        }
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);

        // Type 1 fills the circles; zeroing strokeWidth also removes it from the measured size and
        // the drawn radius.
        if (type == 1) {
            strokeWidth = 0;
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }

        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        alpha = paint.getAlpha();
    }

    final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Messages still queued after stop() are consumed without starting a ripple.
            if (!running) {
                return true;
            }

            if (!reverse) {
                startRipple(msg.what);

                // The repost uses the same direction, so with delay 500 a new ripple grows from
                // originRadius every 500 ms until stop().
                if (delay > 0) {
                    handler.sendEmptyMessageDelayed(msg.what, delay);
                }
            } else {
                // In reverse mode the number of concurrent ripples is capped at maxActive
                if (activeCount > maxActive) {
                    activeCount--;
                } else {
                    startRipple(msg.what);

                    if (activeCount < maxActive && delay > 0) {
                        activeCount++;
                        handler.sendEmptyMessageDelayed(msg.what, delay);
                    }
                }
            }

            return true;
        }
    });

    // direction 1 grows from the origin radius to the end radius, otherwise it shrinks back
    private void startRipple(final int direction) {
        Spring animation = springSystem.createSpring();
        animation.setSpringConfig(new SpringConfig(tension, friction));

        animation.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float value = (float) spring.getCurrentValue();
                radii.put(spring.getId(), value);

                invalidate();
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                radii.remove(spring.getId());

                if (reverse) {
                    activeCount--;
                }
                spring.destroy();

                if (running) {
                    if (reverse) {
                        // A spring that rested at endRadius has just grown, so the next one
                        // shrinks (2), and otherwise grows (1); for example 90→165 rests, posts 2,
                        // and 165→90 follows.
                        int what = (spring.getEndValue() == endRadius) ? 2 : 1;

                        if (activeCount < maxActive) {
                            activeCount++;
                            handler.sendEmptyMessage(what);
                        }
                    }
                }
            }

            @Override
            public void onSpringActivate(Spring spring) {
                // Registers the spring at radius 0 until its first update replaces the value.
                radii.put(spring.getId(), 0f);
            }
        });

        // The spring starts moving once its end value differs from its current value, driving the
        // listener above.
        if (direction == 1) {
            animation.setCurrentValue(originRadius);
            animation.setEndValue(endRadius);
        } else {
            animation.setCurrentValue(endRadius);
            animation.setEndValue(originRadius);
        }
    }

    public void start(View target) {
        stop();
        setVisibility(View.VISIBLE);

        if (target != null) {
            // The view is a square of side 2*(endRadius+strokeWidth), so offsetting by half of
            // that puts its centre on the target's centre; endRadius 165 and stroke 5 give 170,
            // and a target centred at (500,300) places the view at (330,130).
            int radius = (int) (endRadius + strokeWidth);

            float posX = target.getX() + target.getWidth() / 2;
            float posY = target.getY() + target.getHeight() / 2;

            setX(posX - radius);
            setY(posY - radius);
        }

        running = true;
        // Counts the first ripple against maxActive.
        activeCount++;
        handler.sendEmptyMessage(1);
    }

    public void stop() {
        running = false;

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        // getAllSprings yields untyped elements, hence the cast before destroy().
        for (Object spring : springSystem.getAllSprings()) {
            ((Spring) spring).destroy();
        }

        radii.clear();
        activeCount = 0;

        setVisibility(View.INVISIBLE);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Unlike stop(), this leaves running and radii as they are.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        for (Object spring : springSystem.getAllSprings()) {
            ((Spring) spring).destroy();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        float centerX = getMeasuredWidth() / 2;
        float centerY = getMeasuredHeight() / 2;

        for (Float radius : radii.values()) {
            if (!reverse) {
                // percent runs from 0 at originRadius to 1 at endRadius; with alpha 255 and a
                // ripple halfway out, 255 - 127 = 128, so growing ripples fade out while reverse
                // mode keeps full alpha.
                float percent = (radius - originRadius) / (endRadius - originRadius);
                paint.setAlpha(alpha - (int) (alpha * percent));
            }

            canvas.drawCircle(centerX, centerY, radius - strokeWidth, paint);
        }

        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Parent constraints are ignored; the cast truncates before doubling, so endRadius 165.5
        // with no stroke gives 330 per side.
        setMeasuredDimension(
                MeasureSpec.makeMeasureSpec((int) (endRadius + strokeWidth) * 2, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) (endRadius + strokeWidth) * 2, MeasureSpec.EXACTLY)
        );
    }
}
