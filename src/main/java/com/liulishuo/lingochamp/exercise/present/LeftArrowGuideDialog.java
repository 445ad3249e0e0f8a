/*
 * Guide dialog with fixed left-arrow text. Its tip bubble sits above the highlight with a 15 dp
 * gap and 30 dp in from the left, and a touch dismisses it.
 */
package com.liulishuo.lingochamp.exercise.present;

import android.content.Context;
import android.view.View;

import com.liulishuo.lingochamp.exercise.R;
import com.liulishuo.lingochamp.ui.dialog.BaseGuideDialog;

import app.util3.ViewHelper;

public class LeftArrowGuideDialog extends BaseGuideDialog {

    public LeftArrowGuideDialog(Context context, int viewId) {
        super(context, viewId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_arrow_guide;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        tipsView.setBackgroundResource(R.drawable.bg_tips_down_left);
        tipsView.setText(R.string.cc_presentation_left_arrow_guide);
    }

    @Override
    public boolean isTouchDismissible() {
        return true;
    }

    @Override
    protected void positionTips() {
        // left arrow tip
        tipsView.setTranslationY(highlightLayout.getHighLightY() - tipsView.getMeasuredHeight() - ViewHelper.instance
                .dpToPxInt(getContext(), 15));
        // Trace: a highlight Y of 500, a tip height of 120 and a 15 dp gap worth 30 px give
        // translationY 350. X is always the 30 dp inset, whatever the highlight's horizontal
        // position.
        tipsView.setTranslationX(ViewHelper.instance.dpToPxInt(getContext(), 30));
    }
}
