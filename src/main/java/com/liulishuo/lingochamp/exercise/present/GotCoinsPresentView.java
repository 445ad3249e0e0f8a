/*
 * Centered layout showing a performance word and a coin gain, inflated from its own layout.
 * setScore is the only public entry; it does not use its argument and always shows +1 with the
 * word Nice, through private setters that format and apply each text.
 */
package com.liulishuo.lingochamp.exercise.present;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.liulishuo.lingochamp.exercise.R;

public class GotCoinsPresentView extends LinearLayout {

    private TextView performanceText;
    private TextView coinCountText;

    public GotCoinsPresentView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GotCoinsPresentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_got_coins_present, this);
        performanceText = (TextView) findViewById(R.id.performance);
        coinCountText = (TextView) findViewById(R.id.coin_count);

        // Gravity is set after inflation so it centres the inflated children inside this
        // LinearLayout.
        setGravity(Gravity.CENTER);
    }

    private void setCoinCount(int coinCount) {
        // The explicit plus sign turns 1 into "+1"; String.format uses the default locale for the
        // digits.
        String str = String.format("+%d", coinCount);
        coinCountText.setText(str);
    }

    private void setPerformance(String performance) {
        performanceText.setText(performance);
    }

    public void setScore(int score) {
        setCoinCount(1);
        setPerformance("Nice");
    }
}
