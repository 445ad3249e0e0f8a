/*
 * Declares the views and the single result-model variable of a result row whose layout uses
 * guidelines. A subclass implements setResultModel and fills the views from the model. The two
 * guidelines and the right image reach the constructor but are not kept as fields, so callers
 * cannot reach them through this binding.
 */
package app.pt2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.liulishuo.lingochamp.pt.model.PTResultEntityModel;
import com.liulishuo.ui.widget.CustomFontTextView;

public abstract class PtResultGuidelineBinding extends ViewDataBinding {

    @NonNull
    public final TextView dateText;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView fluencyText;
    @NonNull
    public final CustomFontTextView levelText;
    @NonNull
    public final TextView pronunciationText;

    protected PtResultGuidelineBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView dateText, View divider, TextView fluencyText, Guideline glRight, Guideline startGuideline, ImageView imgRight, CustomFontTextView levelText, TextView pronunciationText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dateText = dateText;
        this.divider = divider;
        this.fluencyText = fluencyText;
        this.levelText = levelText;
        this.pronunciationText = pronunciationText;
    }

    public abstract void setResultModel(@Nullable PTResultEntityModel resultModel);

    /**
     * Returns whatever the subclass setter last stored, or null before any model has been set.
     */
    @Nullable
    public PTResultEntityModel getResultModel() {
        return resultModel;
    }

    @Nullable
    protected PTResultEntityModel resultModel;
}
