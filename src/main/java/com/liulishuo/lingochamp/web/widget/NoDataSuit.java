/*
 * Empty-state layout with two optional tip lines. Both start hidden. Each one is shown once it
 * gets text, either from the nd_tips1 or nd_tips2 XML attribute or from a setter.
 */
package com.liulishuo.lingochamp.web.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.liulishuo.lingochamp.web.R;

public class NoDataSuit extends LinearLayout {
    private Context context;
    private TextView tips1View;
    private TextView tips2View;

    public NoDataSuit(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        // Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
        // which lets findViewById find them on the next lines.
        LayoutInflater.from(this.context).inflate(R.layout.web_no_data_suit, this, true);
        this.tips1View = (TextView) this.findViewById(R.id.tips1_text);
        this.tips2View = (TextView) this.findViewById(R.id.tips2_text);
        // Hiding both first means a tip with no text never takes space.
        this.tips1View.setVisibility(GONE);
        this.tips2View.setVisibility(GONE);
        if (attrs != null) {
            TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.NoData);
            String tips1 = typedArray.getString(R.styleable.NoData_nd_tips1);
            String tips2 = typedArray.getString(R.styleable.NoData_nd_tips2);
            // A missing attribute yields null and an empty one yields an empty string;
            // TextUtils.isEmpty treats both the same, so that tip stays hidden.
            if (!TextUtils.isEmpty(tips1)) {
                this.tips1View.setText(tips1);
                this.tips1View.setVisibility(VISIBLE);
            }

            if (!TextUtils.isEmpty(tips2)) {
                this.tips2View.setText(tips2);
                this.tips2View.setVisibility(VISIBLE);
            }

            // The TypedArray must be recycled after its values are read.
            typedArray.recycle();
        }

    }

    /**
     * Setters always make the tip visible, even for an empty string; the int overloads take a
     * string resource id.
     */
    public void setTips1(String tips) {
        this.tips1View.setText(tips);
        this.tips1View.setVisibility(VISIBLE);
    }

    public void setTips2(String tips) {
        this.tips2View.setText(tips);
        this.tips2View.setVisibility(VISIBLE);
    }

    public void setTips1(int tips) {
        this.tips1View.setText(tips);
        this.tips1View.setVisibility(VISIBLE);
    }

    public void setTips2(int tips) {
        this.tips2View.setText(tips);
        this.tips2View.setVisibility(VISIBLE);
    }
}
