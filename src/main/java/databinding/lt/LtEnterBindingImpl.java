/*
 * Binds an LTEnterViewModel to the enter layout: the subtitle shows the view model's level
 * LiveData plus one in a formatted string, and the image view shows the resource id held in
 * levelIcon. Setters and LiveData callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings then snapshots and clears those bits and refreshes only the views whose inputs
 * changed. Bit 0x1 marks level, 0x2 levelIcon, 0x8 the view model itself and 0x10 a full
 * invalidation; local field ids 0 and 1 are the registration slots for level and levelIcon.
 */
package databinding.lt;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.liulishuo.lingochamp.lt.R;
import com.liulishuo.lingochamp.lt.data.LTEnterViewModel;

import binding.BR;

public class LtEnterBindingImpl extends LtEnterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that get no data to slots 3 to 12 of the 13-entry bindings array.
        // As the constructor's casts show, slots 0 to 2 hold the root, the level icon and the
        // subtitle.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_enter_layout, 3);
        sViewsWithIds.put(R.id.guide_start, 4);
        sViewsWithIds.put(R.id.guide_end, 5);
        sViewsWithIds.put(R.id.lt_desc1_layout, 6);
        sViewsWithIds.put(R.id.tv_desc_1, 7);
        sViewsWithIds.put(R.id.lt_desc2_layout, 8);
        sViewsWithIds.put(R.id.tv_desc_2, 9);
        sViewsWithIds.put(R.id.lt_desc3_layout, 10);
        sViewsWithIds.put(R.id.tv_desc_3, 11);
        sViewsWithIds.put(R.id.btn_start, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * All bits are set until invalidateAll in the constructor narrows them to 0x10.
     */
    private long mDirtyFlags = -1L;
    
    public LtEnterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the 13 views under root into one array and hands it to the private constructor,
        // which casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private LtEnterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of LiveData registration slots: level uses slot 0 and levelIcon uses
        // slot 1.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[12] /* btn_start */
            , (androidx.constraintlayout.widget.Guideline) bindings[5] /* guide_end */
            , (androidx.constraintlayout.widget.Guideline) bindings[4] /* guide_start */
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[6] /* lt_desc1_layout */
            , (android.widget.LinearLayout) bindings[8] /* lt_desc2_layout */
            , (android.widget.LinearLayout) bindings[10] /* lt_desc3_layout */
            , (android.widget.ScrollView) bindings[3] /* scroll_enter_layout */
            , (android.widget.TextView) bindings[7] /* tv_desc_1 */
            , (android.widget.TextView) bindings[9] /* tv_desc_2 */
            , (android.widget.TextView) bindings[11] /* tv_desc_3 */
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags on the bound views and tags the root with this binding; invalidateAll
        // then schedules the first full bind.
        this.levelIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 overlaps every mask that executeBindings tests (0x1b, 0x19, 0x1a), so the
                // next pass recomputes both the subtitle and the icon.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel variable is handled; any other id returns false to tell the caller it
        // was not consumed.
        if (BR.viewModel == variableId) {
            setViewModel((LTEnterViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable LTEnterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 lies inside both 0x19 and 0x1a, so replacing the view model, even with null,
            // rereads both LiveData, moves both observers and refreshes both views.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setOnOkClickListener(@Nullable View.OnClickListener onOkClickListener) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was passed to updateLiveDataRegistration. A true result
        // marks this binding dirty, and ViewDataBinding then requests a rebind.
        switch (localFieldId) {
            case 0 :
                return onLevelChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onLevelIconChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onLevelChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> Level, int fieldId) {
        // Only the BR._all field id sets bit 0x1; any other id leaves the flags unchanged and
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onLevelIconChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> LevelIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and cleared under the lock, so a change arriving during this pass
        // sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LTEnterViewModel viewModel = mViewModel;
        int viewModelLevelIconGetValue = 0;
        java.lang.String subtitleText;

        // 0x1b is the union of the two masks below. When none of its bits are set, nothing is
        // read, and neither view is updated further down.
        if ((dirtyFlags & 0x1bL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<java.lang.Integer> viewModelLevel = null;
                if (viewModel != null) {
                    // read ViewModel.level
                    viewModelLevel = viewModel.getLevel();
                }
                // Registering null when the view model or its level is missing drops whatever
                // observer slot 0 held before.
                updateLiveDataRegistration(0, viewModelLevel);

                // read ViewModel.level.getValue() + 1
                int levelNumber = ViewDataBinding.safeUnbox((viewModelLevel != null) ? viewModelLevel.getValue() : null) + (1);
                // A missing view model, LiveData or value unboxes to 0, so the subtitle shows 1; a
                // level of 2 is formatted as 3.
                subtitleText = subtitle.getResources().getString(R.string.lt_enter_sub_title, Integer.valueOf(levelNumber));
            } else {
                subtitleText = null;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<java.lang.Integer> viewModelLevelIcon = null;
                if (viewModel != null) {
                    // read ViewModel.levelIcon
                    viewModelLevelIcon = viewModel.getLevelIcon();
                }
                // Slot 1 follows the same rule: a null LiveData removes the earlier levelIcon
                // observer.
                updateLiveDataRegistration(1, viewModelLevelIcon);

                // read ViewModel.levelIcon.getValue()
                viewModelLevelIconGetValue = ViewDataBinding.safeUnbox((viewModelLevelIcon != null) ? viewModelLevelIcon.getValue() : null);
            }
        } else {
            subtitleText = null;
        }
        // A level change alone (0x1) misses 0x1a, so the image is left untouched when only the
        // subtitle's input changed.
        if ((dirtyFlags & 0x1aL) != 0) {
            // When the icon LiveData or its value is null, the unboxed 0 is what gets passed as
            // the resource id.
            this.levelIcon.setImageResource(viewModelLevelIconGetValue);
        }
        // A levelIcon change alone (0x2) misses 0x19, so the subtitle text is not reformatted for
        // it.
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.subtitle, subtitleText);
        }
    }
}
