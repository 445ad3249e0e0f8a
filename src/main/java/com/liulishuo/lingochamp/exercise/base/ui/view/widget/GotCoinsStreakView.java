/*
 * Inflates a fixed layout into this frame and exposes setters that write a streak count and a coin
 * count into its text views.
 */
package com.liulishuo.lingochamp.exercise.base.ui.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.liulishuo.lingochamp.exercise.R;

public class GotCoinsStreakView extends FrameLayout {

    private View contentLayout;
    private TextView streakText;
    private View secondLine;
    private TextView coinText;

    public GotCoinsStreakView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setCoinCount(int count) {
        // Formats with the default locale; 5 becomes "+5".
        String countStr = String.format("+%d", count);
        coinText.setText(countStr);
    }

    public void setStreak(int streakCount) {
        streakText.setText(Integer.toString(streakCount));
    }

    /**
     * The layout is inflated with this view as parent, so its views become children and the
     * lookups below find them; the setters rely on these fields being set here.
     */
    public GotCoinsStreakView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_got_coins_streak, this);
        ImageView lightView = (ImageView) findViewById(R.id.bg);
        contentLayout = findViewById(R.id.content_layout);
        streakText = (TextView) findViewById(R.id.streak_count);
        secondLine = findViewById(R.id.second_line);
        coinText = (TextView) findViewById(R.id.coin_count);
    }
}
