/*
 * Keeps a web view screen's navigation bar and left button in step with three LiveData values of a
 * view model and with a click listener. Each source has its own bit in mDirtyFlags: 0x1 left
 * button resource, 0x2 bar visibility, 0x4 title, 0x8 click listener, 0x10 view model and 0x20
 * invalidate-all. Setters and LiveData callbacks only set bits and request a rebind.
 * executeBindings then takes and clears the bits under the lock, re-reads the affected values and
 * updates only the matching views.
 */
package web.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.liulishuo.lingochamp.web.R;
import com.liulishuo.lingochamp.web.data.WebViewViewModel;
import webconstants.WebViewBindingIds;

public class WebViewBindingImpl extends WebViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdToIndex;

    static {
        includedLayouts = null;
        // The webview container and loading view carry no binding expressions, so they are found
        // by id and placed in slots 3 and 4.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.webview_container, 3);
        viewIdToIndex.put(R.id.loading_view, 4);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x20.
     */
    private long mDirtyFlags = -1L;

    public WebViewBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 5, includedLayouts, viewIdToIndex));
    }

    private boolean onLeftBtnResChanged(MutableLiveData<Integer> ui, int fieldId) {
        // Only the whole-object change id sets bit 0x1, and returning true makes the base class
        // request a rebind.
        if (fieldId == WebViewBindingIds.__all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onNavBarVisibleChanged(MutableLiveData<Boolean> ui, int fieldId) {
        if (fieldId == WebViewBindingIds.__all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleChanged(MutableLiveData<String> ui, int fieldId) {
        if (fieldId == WebViewBindingIds.__all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for the two known variable ids and false for any other; a value of the
        // wrong type fails the cast.
        if (variableId == WebViewBindingIds.clickListener) {
            setClickListener((View.OnClickListener) variable);
        } else if (variableId == WebViewBindingIds.viewModel) {
            setViewModel((WebViewViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            // Bit 0x8 appears only in mask 0x28, so a new listener rewires the clicks without
            // re-reading the view model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(WebViewBindingIds.clickListener);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable WebViewViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x10 is in masks 0x31, 0x32 and 0x34 but not in 0x28, so a new view model
            // re-reads and re-registers all three LiveData while the click listeners stay as they
            // are.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(WebViewBindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;
        WebViewViewModel viewModel = mViewModel;

        int viewModelNavBarVisibleViewVISIBLEViewGONE = 0;
        int viewModelNavBarVisibleViewVISIBLE = 0;
        java.lang.String viewModelTitleText = null;
        LiveData<java.lang.Boolean> viewModelNavBarVisible = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelLeftBtnRes = 0;
        LiveData<java.lang.String> viewModelTitle = null;
        LiveData<java.lang.Integer> viewModelLeftBtnRes = null;

        // 0x37 is the union of the three sub-masks below. For example, a pass with only 0x8 set
        // gives 0x8 & 0x37 = 0, so no LiveData is read.
        if ((dirtyFlags & 0x37L) != 0) {


            // 0x31 covers a left button change (0x1), a new view model (0x10) or invalidate-all
            // (0x20).
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.leftBtnResId
                        viewModelLeftBtnRes = viewModel.getLeftBtnResId();
                    }
                    // Observes the current LiveData in slot 0, so its later changes reach
                    // onFieldChange as localFieldId 0; with no view model it is given null, which
                    // drops the old observer.
                    updateLiveDataRegistration(0, viewModelLeftBtnRes);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.leftBtnResId.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelLeftBtnRes = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLeftBtnRes != null ? viewModelLeftBtnRes.getValue() : null);
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.navBarVisible
                        viewModelNavBarVisible = viewModel.getNavBarVisible();
                    }
                    updateLiveDataRegistration(1, viewModelNavBarVisible);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.navBarVisible.getValue())
                    boolean viewModelNavBarVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNavBarVisible != null ? viewModelNavBarVisible.getValue() : null);
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelNavBarVisibleGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.navBarVisible.getValue()) ? View.VISIBLE : View.GONE
                viewModelNavBarVisibleViewVISIBLEViewGONE = viewModelNavBarVisibleGet ? android.view.View.VISIBLE : android.view.View.GONE;
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.navBarVisible.getValue()) ? View.VISIBLE : View.GONE
                viewModelNavBarVisibleViewVISIBLE = viewModelNavBarVisibleViewVISIBLEViewGONE;
            }
            // 0x34 covers a title change, a new view model or invalidate-all; the title stays null
            // if either the view model or its title LiveData is null.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateLiveDataRegistration(2, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.getValue()
                        viewModelTitleText = viewModelTitle.getValue();
                    }
            }
        }
        // 0x28 covers a new click listener or invalidate-all, and the same listener serves both
        // the standalone left button and the navigation bar's left button.
        if ((dirtyFlags & 0x28L) != 0) {

            this.leftButton.setOnClickListener(clickListener);
            this.navigationView.setBtnLeftClickListener(clickListener);
        }
        // Each view update uses the same mask as the block that computed its value, so no stale
        // default is written.
        if ((dirtyFlags & 0x32L) != 0) {

            this.navigationView.setVisibility(viewModelNavBarVisibleViewVISIBLE);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.navigationView.setLeftBtnRes(androidxDatabindingViewDataBindingSafeUnboxViewModelLeftBtnRes);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.navigationView.setTitle(viewModelTitleText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x20 alone is enough because every mask includes it, so the next pass recomputes
            // and rewrites every view.
            mDirtyFlags = 0x20L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0, 1 and 2 match the registration ids used in executeBindings; any other slot
        // returns false and causes no rebind.
        switch (localFieldId) {
            case 0:
                return onLeftBtnResChanged(
                        (androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1:
                return onNavBarVisibleChanged(
                        (androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2:
                return onTitleChanged(
                        (androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private WebViewBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
            Object[] bindings) {
        // Local field count 3 reserves the three LiveData slots; slots 0 to 2 of the array hold
        // the tagged views and are cast in the superclass constructor's parameter order.
        super(bindingComponent, root, 3
                , (android.widget.ImageButton) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.FrameLayout) bindings[4]
                , (com.liulishuo.ui.widget.NavigationView) bindings[2]
                , (android.widget.FrameLayout) bindings[3]
        );
        // Clears the binding markers on the three views that mapBindings found by tag.
        this.leftButton.setTag(null);
        this.rootLayout.setTag(null);
        this.navigationView.setTag(null);
        setRootTag(root);
        // Schedules the first pass with 0x20, so every bound view gets its starting value.
        invalidateAll();
    }

}
