/*
 * Guide dialog that highlights two anchor views and places a centered tip bubble, with
 * caller-chosen text, directly above the highlight. A touch dismisses it.
 */
package com.liulishuo.lingochamp.exercise.present;

import android.content.Context;
import android.view.View;

import com.liulishuo.lingochamp.exercise.R;
import com.liulishuo.lingochamp.ui.dialog.BaseGuideDialog;

public class CenterGuideDialog extends BaseGuideDialog {

    private int textResId;

    public CenterGuideDialog(Context context, int viewId) {
        super(context, viewId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_presentation_guide;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        tipsView.setBackgroundResource(R.drawable.bg_tips_down_center);
        // textResId stays 0 unless setTextResId ran before initView, so set the text first.
        tipsView.setText(textResId);
    }

    @Override
    public boolean isTouchDismissible() {
        return true;
    }

    @Override
    protected void positionTips() {
        // Puts the tip's bottom edge at the highlight's Y. For example, a highlight Y of 500 and a
        // tip 120 px tall give translationY 380.
        tipsView.setTranslationY(highlightLayout.getHighLightY() - tipsView.getMeasuredHeight());
    }

    public void highlightViews(View anchorView1, View anchorView2) {
        anchorTo(anchorView1);
        anchorTo(anchorView2);
    }


    public void setTextResId(int textResId) {
        this.textResId = textResId;
    }
}
