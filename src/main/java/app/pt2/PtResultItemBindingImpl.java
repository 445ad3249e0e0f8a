/*
 * Binds a PTResultEntityModel to the four text views of a result card. setResultModel stores the
 * model, sets dirty bit 0x1 and requests a rebind. executeBindings takes and clears the bits under
 * the lock, derives the level and date strings, and writes all four texts together. Bit 0x2 means
 * a full rebind and is set by invalidateAll from the constructor.
 */
package app.pt2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.util4.DateUtils;

import com.liulishuo.lingochamp.pt.R;
import com.liulishuo.lingochamp.pt.model.PTResultEntityModel;
import com.liulishuo.ui.widget.CustomFontTextView;

import ptvars.PtBindingConstants;

public class PtResultItemBindingImpl extends PtResultItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViews;

    static {
        sIncludes = null;
        // The divider and the right image carry no expressions and fill slots 5 and 6 of the
        // seven-entry bindings array, while the root card is slot 0 and the four text views are
        // slots 1 to 4.
        sViews = new SparseIntArray();
        sViews.put(R.id.divider, 5);
        sViews.put(R.id.img_right, 6);
    }

    @NonNull
    private final CardView mboundView0;

    public PtResultItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViews));
    }

    private PtResultItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (View) bindings[5]
                , (TextView) bindings[4]
                , (ImageView) bindings[6]
                , (CustomFontTextView) bindings[1]
                , (TextView) bindings[3]
        );
        // Clears the tags that mapBindings used to find the bound views.
        this.dateText.setTag(null);
        this.fluencyText.setTag(null);
        this.levelText.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.pronunciationText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone is enough for the 0x3 check in executeBindings to pass on the first bind.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, and a value that is not a model throws ClassCastException.
        if (PtBindingConstants.RESULT_MODEL == variableId) {
            setResultModel((PTResultEntityModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setResultModel(@Nullable PTResultEntityModel ResultModel) {
        this.resultModel = ResultModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(PtBindingConstants.RESULT_MODEL);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData is observed, so there are no field changes to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Clearing under the lock lets a model set during binding schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        PTResultEntityModel resultModel = this.resultModel;

        long resultModelPtTimestampUsec = 0L;
        String dateString = null;
        String resultModelDisplayedPronunciation;
        String resultModelDisplayedFluency;
        String levelString;

        // With a null model the level is 0, the timestamp is 0 and pronunciation and fluency are
        // null, so the card still gets a level string and a date built from 0 milliseconds.
        if ((dirtyFlags & 0x3L) != 0L) {
            int resultModelLevel;
            if (resultModel != null) {
                resultModelPtTimestampUsec = resultModel.getPtTimestampUsec();
                resultModelDisplayedPronunciation = resultModel.getDisplayedPronunciation();
                resultModelLevel = resultModel.getLevel();
                resultModelDisplayedFluency = resultModel.getDisplayedFluency();
            } else {
                resultModelDisplayedPronunciation = null;
                resultModelDisplayedFluency = null;
                resultModelLevel = 0;
            }

            // The model stores microseconds, and dividing by 1000 gives milliseconds for
            // DateUtils.formatTime; integer division drops any part below one millisecond.
            // Example: 1,500,999 microseconds become 1,500 milliseconds.
            long resultModelPtTimestampMillis = resultModelPtTimestampUsec / 1000L;
            // Formats the level as an Integer argument into the pt_result_level string resource.
            levelString = this.levelText.getResources().getString(R.string.pt_result_level, Integer.valueOf(resultModelLevel));
            dateString = DateUtils.formatTime("dd/MM/yyyy", resultModelPtTimestampMillis);
        } else {
            levelString = null;
            resultModelDisplayedPronunciation = null;
            resultModelDisplayedFluency = null;
        }
        // All four texts are written together whenever the model changed or a full rebind is
        // pending.
        if ((dirtyFlags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(this.dateText, dateString);
            TextViewBindingAdapter.setText(this.fluencyText, resultModelDisplayedFluency);
            TextViewBindingAdapter.setText(this.levelText, levelString);
            TextViewBindingAdapter.setText(this.pronunciationText, resultModelDisplayedPronunciation);
        }
    }

    // Bit 0 tracks the result model, bit 1 a full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;
}
