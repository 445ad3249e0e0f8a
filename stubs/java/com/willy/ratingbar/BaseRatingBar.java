// Stand-in for SimpleRatingBar (com.willy.ratingbar, JitPack), which is not served here: a row of
// five stars (the framework's star drawables). Touching or dragging over the row sets the rating to
// the star under the finger, unless the bar is an indicator; each change goes to the listener.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class BaseRatingBar extends LinearLayout {
    private static final int NUM_STARS = 5;

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    private float rating;
    private boolean isIndicator;
    private OnRatingChangeListener listener;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        // The library reads its own XML attributes here (number of stars, rating, step size,
        // drawables). This stub ignores them, so every bar has five stars, starts at 0 and only
        // takes whole-star ratings.
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < NUM_STARS; i++) {
            ImageView star = new ImageView(context);
            addView(star, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        showRating();
    }

    public void setIsIndicator(boolean isIndicator) {
        this.isIndicator = isIndicator;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public float getRating() {
        return rating;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isIndicator || getWidth() == 0) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float newRating = (float) Math.ceil(event.getX() * NUM_STARS / getWidth());
            newRating = Math.max(1f, Math.min(NUM_STARS, newRating));
            if (newRating != rating) {
                rating = newRating;
                showRating();
                if (listener != null) listener.onRatingChange(this, rating, true);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void showRating() {
        for (int i = 0; i < NUM_STARS; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < rating
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }
}
