/*
 * Text view that, after each layout, centres its text when it fits on one line and aligns it to
 * the start, vertically centred, when it wraps. The attribute single_center_enable can turn this
 * off.
 */
package com.liulishuo.lingochamp.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.liulishuo.lingochamp.center.R;

public class SingleCenterTextView extends AppCompatTextView {

    private boolean singleCenterEnabled = true;

    public SingleCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public SingleCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(
                attrs, R.styleable.SingleCenterTextView);
        // Defaults to true when the attribute is absent, matching the field's initial value.
        singleCenterEnabled = array.getBoolean(
                R.styleable.SingleCenterTextView_single_center_enable,
                true);
        array.recycle();

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // getLineCount() reflects the new width only after the superclass has laid out the text.
        super.onLayout(changed, left, top, right, bottom);

        if (singleCenterEnabled) {
            int currentGravity = getGravity();
            int lineCount = getLineCount();

            // Zero lines (empty text) is treated like one line and gets full centring.
            if (lineCount <= 1) {
                // Gravity is set only when it differs, so an unchanged layout does not re-apply
                // it.
                if (currentGravity != Gravity.CENTER) {
                    setGravity(Gravity.CENTER);
                }
            } else {
                if (currentGravity != Gravity.START) {
                    setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
                }
            }
        }
    }

}
