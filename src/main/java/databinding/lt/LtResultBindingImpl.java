/*
 * Binds an LTResultViewModel to the result layout. Four LiveData values (levelIndex, star, score,
 * performance) plus the view model's OK click listener drive six views. Setters and LiveData
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings then snapshots and
 * clears the bits, reads only the inputs behind dirty bits, re-registers those observers and
 * updates the matching views. Bits 0x1, 0x2, 0x4 and 0x8 mark levelIndex, star, score and
 * performance, 0x10 marks the view model itself and 0x20 a full invalidation; local field ids 0 to
 * 3 follow the same order as those four LiveData.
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
import com.liulishuo.lingochamp.lt.data.LTResultViewModel;

import binding.BR;

public class LtResultBindingImpl extends LtResultBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that get no data to slots 7 to 17 of the 18-entry bindings array.
        // As the constructor's casts show, slots 0 to 6 hold the root layout and the six bound
        // views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lt_result_close_iv, 7);
        sViewsWithIds.put(R.id.tv_level_completed, 8);
        sViewsWithIds.put(R.id.level_lesson_star_count_iv, 9);
        sViewsWithIds.put(R.id.guide_start, 10);
        sViewsWithIds.put(R.id.guide_end, 11);
        sViewsWithIds.put(R.id.pc_star_ll, 12);
        sViewsWithIds.put(R.id.pc_star_layout, 13);
        sViewsWithIds.put(R.id.score_comparison_layout, 14);
        sViewsWithIds.put(R.id.score_title, 15);
        sViewsWithIds.put(R.id.score_subtitle, 16);
        sViewsWithIds.put(R.id.recycler_view, 17);
    }

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x20.
     */
    private long mDirtyFlags = -1L;
    
    public LtResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the 18 views under root into one array for the private constructor to cast slot
        // by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private LtResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of LiveData registration slots: 0 is levelIndex, 1 star, 2 score and
        // 3 performance.
        super(bindingComponent, root, 4
            , (com.liulishuo.ui.widget.GradientTextView) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[11] /* guide_end */
            , (androidx.constraintlayout.widget.Guideline) bindings[10] /* guide_start */
            , (android.widget.ImageView) bindings[9] /* level_lesson_star_count_iv */
            , (com.liulishuo.ui.widget.CustomFontTextView) bindings[2]
            , (android.widget.ImageView) bindings[7] /* lt_result_close_iv */
            , (com.liulishuo.lingochamp.ui.widget.UnitStarLayout) bindings[13] /* pc_star_layout */
            , (android.widget.RelativeLayout) bindings[12] /* pc_star_ll */
            , (androidx.recyclerview.widget.RecyclerView) bindings[17] /* recycler_view */
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14] /* score_comparison_layout */
            , (com.liulishuo.ui.widget.GradientTextView) bindings[16] /* score_subtitle */
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15] /* score_title */
            , (com.liulishuo.ui.widget.CustomFontTextView) bindings[5]
            , (com.liulishuo.ui.widget.CustomFontTextView) bindings[8] /* tv_level_completed */
            , (com.liulishuo.ui.widget.CustomFontTextView) bindings[1]
            , (com.liulishuo.ui.widget.CustomFontTextView) bindings[4]
            , (com.liulishuo.ui.widget.CustomFontTextView) bindings[3]
            );
        // Clears the tags on the seven stored views and tags the root with this binding before the
        // first full bind is scheduled.
        this.okButton.setTag(null);
        this.starCountText.setTag(null);
        this.rootLayout.setTag(null);
        this.congratulationsText.setTag(null);
        this.levelTitleText.setTag(null);
        this.performanceText.setTag(null);
        this.scoreText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 overlaps every mask tested in executeBindings (0x3f, 0x31, 0x32, 0x30,
                // 0x34, 0x38), so the next pass refreshes all six views.
                mDirtyFlags = 0x20L;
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
        // Only the viewModel variable is consumed; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((LTResultViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable LTResultViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 lies in every view mask, so a new view model, or null, rebinds all six views.
            // The OK listener depends only on 0x10 and 0x20, so it is reread in this case.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot from executeBindings. A true result makes
        // ViewDataBinding request a rebind.
        switch (localFieldId) {
            case 0 :
                return onLevelIndexChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onStarChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onScoreChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onPerformanceChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onLevelIndexChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> LevelIndex, int fieldId) {
        // Each of the four change handlers sets its own bit only for BR._all and returns false for
        // any other field id.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onStarChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> Star, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onScoreChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> Score, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onPerformanceChanged(androidx.lifecycle.MutableLiveData<java.lang.String> Performance, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and cleared under the lock, so changes during this pass set new bits
        // and cause another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LTResultViewModel viewModel = mViewModel;
        java.lang.String performanceValue = null;
        java.lang.String congratulationsValue;
        java.lang.String levelTitleValue;
        java.lang.String starValue;
        android.view.View.OnClickListener viewModelOnOkClickListener;
        java.lang.String scoreValue;

        // 0x3f covers every bit. When none are set all values stay null, but no view is touched
        // either, because each setter below checks its own mask.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData<java.lang.Integer> viewModelLevelIndex = null;
                if (viewModel != null) {
                    // read ViewModel.levelIndex
                    viewModelLevelIndex = viewModel.getLevelIndex();
                }
                // Registering null when the view model or its LiveData is missing drops the
                // earlier slot 0 observer.
                updateLiveDataRegistration(0, viewModelLevelIndex);

                // read ViewModel.levelIndex.getValue() + 1
                int levelNumber = ViewDataBinding.safeUnbox((viewModelLevelIndex != null) ? viewModelLevelIndex.getValue() : null) + (1);
                // Both strings take the same levelIndex plus one: a null index unboxes to 0 and
                // shows level 1, while an index of 4 is formatted as 5.
                congratulationsValue = congratulationsText.getResources().getString(R.string.lt_result_congratulations, Integer.valueOf(levelNumber));
                levelTitleValue = levelTitleText.getResources().getString(R.string.lt_result_level_title, Integer.valueOf(levelNumber));
            } else {
                levelTitleValue = null;
                congratulationsValue = null;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                LiveData<java.lang.Integer> viewModelStar = null;
                if (viewModel != null) {
                    // read ViewModel.star
                    viewModelStar = viewModel.getStar();
                }
                updateLiveDataRegistration(1, viewModelStar);

                // read ViewModel.star.getValue().toString()
                java.lang.Integer viewModelStarGetValue = (viewModelStar != null) ? viewModelStar.getValue() : null;
                // Unlike levelIndex, a null star value is not unboxed to 0; it stays null, and
                // null is what gets passed to the star text.
                starValue = (viewModelStarGetValue != null) ? viewModelStarGetValue.toString() : null;
            } else {
                starValue = null;
            }
            // The listener is a plain getter with no registration slot, so a listener swapped
            // inside the same view model is only picked up after setViewModel or invalidateAll
            // sets 0x10 or 0x20.
            viewModelOnOkClickListener = ((dirtyFlags & 0x30L) != 0 && viewModel != null) ? viewModel.getOnOkClickListener() : null;
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<java.lang.Integer> viewModelScore = null;
                if (viewModel != null) {
                    // read ViewModel.score
                    viewModelScore = viewModel.getScore();
                }
                updateLiveDataRegistration(2, viewModelScore);

                // read ViewModel.score.getValue().toString()
                java.lang.Integer viewModelScoreGetValue = (viewModelScore != null) ? viewModelScore.getValue() : null;
                // A score of 87 becomes "87"; a missing view model, LiveData or value leaves the
                // text null.
                scoreValue = (viewModelScoreGetValue != null) ? viewModelScoreGetValue.toString() : null;
            } else {
                scoreValue = null;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                LiveData<java.lang.String> viewModelPerformance = null;
                if (viewModel != null) {
                    // read ViewModel.performance
                    viewModelPerformance = viewModel.getPerformance();
                }
                updateLiveDataRegistration(3, viewModelPerformance);

                // performanceValue keeps its null default when the view model or its LiveData is
                // absent.
                if (viewModelPerformance != null) {
                    performanceValue = viewModelPerformance.getValue();
                }
            }
        } else {
            performanceValue = null;
            levelTitleValue = null;
            starValue = null;
            viewModelOnOkClickListener = null;
            scoreValue = null;
            congratulationsValue = null;
        }
        // Each view is set only when one of its own bits is dirty. For example, a score change
        // (0x4) misses 0x30, 0x32, 0x31 and 0x38, so only scoreText is updated.
        if ((dirtyFlags & 0x30L) != 0) {
            this.okButton.setOnClickListener(viewModelOnOkClickListener);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.starCountText, starValue);
        }
        // Congratulations and level title share the levelIndex bit, so they are always updated
        // together from the same number.
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.congratulationsText, congratulationsValue);
            TextViewBindingAdapter.setText(this.levelTitleText, levelTitleValue);
        }
        // A performance change (0x8) reaches only this text, since 0x8 is outside every other view
        // mask.
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.performanceText, performanceValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.scoreText, scoreValue);
        }
    }
}
