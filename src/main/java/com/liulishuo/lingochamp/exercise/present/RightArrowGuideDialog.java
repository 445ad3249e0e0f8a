/*
 * Guide dialog whose tip bubble sits above the highlight with a 15 dp gap and is right-aligned 30
 * dp from the highlight layout's right edge. It shows default or caller-supplied text, and a touch
 * dismisses it.
 */
package com.liulishuo.lingochamp.exercise.present;

import android.content.Context;
import android.view.View;

import com.liulishuo.lingochamp.exercise.R;
import com.liulishuo.lingochamp.ui.dialog.BaseGuideDialog;

import app.util3.ViewHelper;

public class RightArrowGuideDialog extends BaseGuideDialog {

    private int textResId;

    public RightArrowGuideDialog(Context context, int viewId) {
        super(context, viewId);
        // The two-argument form falls back to the standard right-arrow guide text.
        this.textResId = R.string.cc_presentation_right_arrow_guide;
    }

    public RightArrowGuideDialog(Context context, int viewId, int textResId) {
        super(context, viewId);
        this.textResId = textResId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_arrow_guide;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        tipsView.setBackgroundResource(R.drawable.bg_tips_down_right);
        tipsView.setText(textResId);
    }

    @Override
    public boolean isTouchDismissible() {
        return true;
    }

    @Override
    protected void positionTips() {
        tipsView.setTranslationY(highlightLayout.getHighLightY() - tipsView.getMeasuredHeight() - ViewHelper.instance
                .dpToPxInt(getContext(), 15));
        int px = highlightLayout.getMeasuredWidth() - ViewHelper.instance.dpToPxInt(getContext(), 30)
                - tipsView.getMeasuredWidth();
        // Example: a layout 1080 px wide, 30 dp worth 90 px and a 600 px tip give 390. If the tip
        // is so wide that px is zero or negative, translationX is left unchanged, so the tip never
        // shifts past the left edge.
        if (px > 0) {
            tipsView.setTranslationX(px);
        }
    }
}
