/*
 * Binds a result model to a card that shows a date, a level line, and fluency and pronunciation
 * text. setResultModel stores the model, sets dirty bit 1 and requests a rebind. executeBindings
 * then takes and clears the dirty bits under the object lock. When bit 1 or the invalidate-all bit
 * 2 is set, it reads the model and writes four strings into the text views. The private
 * constructor wires up the views that mapBindings found and calls invalidateAll, so the first pass
 * writes every view.
 */
package app.pt2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.liulishuo.lingochamp.pt.R;
import com.liulishuo.lingochamp.pt.model.PTResultEntityModel;
import ptvars.PtBindingConstants;
import app.util4.DateUtils;

public class PtHistoryHighestItemBinding extends PtResultGuidelineBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Views with no binding expressions, found by id; the values are slots 5 to 8 of the 9-slot
     * array that the private constructor casts.
     */
    @Nullable
    private static final SparseIntArray viewIdToIndex;
    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.guide_left, 5);
        viewIdToIndex.put(R.id.guide_right, 6);
        viewIdToIndex.put(R.id.divider, 7);
        viewIdToIndex.put(R.id.img_right, 8);
    }
    /**
     * Bit 1 means the result model changed and bit 2 means everything must be rebound. Starting
     * with all bits set keeps the binding dirty until the constructor's invalidateAll narrows it
     * to bit 2.
     */
    private long dirtyFlags = -1L;
    private final androidx.cardview.widget.CardView rootCard;

    public PtHistoryHighestItemBinding(
            @NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree into a 9-slot array: tagged bound views fill slots
        // 0 to 4 and the ids above fill slots 5 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIdToIndex));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the result model variable is accepted. Any other id returns false so the caller
        // sees it was not handled, and a value of another type fails the cast.
        if (PtBindingConstants.RESULT_MODEL == variableId) {
            setResultModel((PTResultEntityModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setResultModel(
            @Nullable PTResultEntityModel resultModel) {
        this.resultModel = resultModel;
        // Locked because executeBindings reads and resets dirtyFlags under the same monitor, so a
        // bit set here is either seen by a running pass or kept for the next one.
        synchronized(this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(PtBindingConstants.RESULT_MODEL);
        // requestRebind schedules executeBindings rather than running it at once, so several
        // setter calls before the next pass collapse into one update.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        long resultModelPtTimestampUsec = 0L;
        // Snapshot then clear, so changes that arrive while the views are being written set fresh
        // bits and cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PTResultEntityModel resultModel = this.resultModel;
        java.lang.String stringFormatTime = null;
        java.lang.String stringAndFormatTimeDdMmYyyyLevel = null;
        java.lang.String resultModelDisplayedPronunciation = null;
        int resultModelLevel = 0;
        java.lang.String resultModelDisplayedFluency = null;

        // Mask 3 covers the model bit 1 and the invalidate-all bit 2. With a null model the
        // defaults remain: timestamp 0, level 0, and null fluency and pronunciation, so those
        // views are cleared and the level string is formatted with 0.
        if (((dirtyFlags & 3L) != 0)) {


                if (resultModel != null) {
                    // read resultModel.ptTimestampUsec
                    resultModelPtTimestampUsec = resultModel.getPtTimestampUsec();
                    // read resultModel.displayedPronunciation
                    resultModelDisplayedPronunciation = resultModel.getDisplayedPronunciation();
                    // read resultModel.level
                    resultModelLevel = resultModel.getLevel();
                    // read resultModel.displayedFluency
                    resultModelDisplayedFluency = resultModel.getDisplayedFluency();
                }


                // read resultModel.getPtTimestampUsec()/1000
                long resultModelPtTimestampUsec1000 = resultModelPtTimestampUsec / 1000;
                // read levelText.getResources()
                android.content.res.Resources levelTextResources = levelText.getResources();

            // The level line is the pt_result_level resource string, formatted with the integer
            // level and taken from levelText's resources.
            stringAndFormatTimeDdMmYyyyLevel = levelTextResources.getString(R.string.pt_result_level, resultModelLevel);
          // The timestamp is in microseconds. Integer division by 1000 gives milliseconds and
          // drops the remainder, so 1,234,567 becomes 1,234, which formatTime receives with the
          // dd/MM/yyyy pattern.
          stringFormatTime = DateUtils.formatTime("dd/MM/yyyy", resultModelPtTimestampUsec1000);
        }
        // Uses the same mask as the read block, so the views are written exactly when their values
        // were recomputed.
        if ((dirtyFlags & 3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, stringFormatTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fluencyText, resultModelDisplayedFluency);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelText, stringAndFormatTimeDdMmYyyyLevel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pronunciationText, resultModelDisplayedPronunciation);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning is enough, because bit 2 alone passes the mask-3 test and causes every
            // view to be rewritten.
            dirtyFlags = 2L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass gets a local field count of 0, so no observable fields are registered and
        // none can call for a rebind.
        return false;
    }


    private PtHistoryHighestItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Array slots are cast to the view types in the superclass constructor's parameter order;
        // slot 0, the CardView, is kept here as rootCard.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (com.liulishuo.ui.widget.CustomFontTextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing the tags removes the binding markers that mapBindings used to find these views.
        this.dateText.setTag(null);
        this.fluencyText.setTag(null);
        this.levelText.setTag(null);
        this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
        this.rootCard.setTag(null);
        this.pronunciationText.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with bit 2 and schedules the first binding pass.
        invalidateAll();
    }

}
