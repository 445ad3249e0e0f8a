/*
 * Inflates a fixed layout into this frame, lets children draw past its bounds, and shows a coin
 * count prefixed with "+".
 */
package com.liulishuo.lingochamp.exercise.base.ui.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.liulishuo.lingochamp.exercise.R;

import java.util.Locale;

public class GotCoinsSupportView extends FrameLayout {


    private View secondLine;
    private TextView coinText;

    public GotCoinsSupportView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setCoinCount(int count) {
        // A fixed locale keeps the digits independent of the device locale; 12 becomes "+12".
        String countStr = String.format(Locale.CHINA, "+%d", count);
        coinText.setText(countStr);
    }

    public GotCoinsSupportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_got_coins_support, this);

        secondLine = findViewById(R.id.second_line);
        coinText = (TextView) findViewById(R.id.coin_count);

        // Lets the inflated children draw outside this frame's bounds.
        setClipChildren(false);
    }
}
