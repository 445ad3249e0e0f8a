/*
 * Binds the history layout to an empty flag and a back listener, and drives an included navigation
 * bar binding. Setters set dirty bits and request a rebind. executeBindings then takes the bits,
 * switches between the empty view and the swipe-refresh list, and hands the title and listener to
 * the navigation bar before running that child's own pending bindings.
 */
package app.pt2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import navigation.NavigationBarBinding;

import com.liulishuo.lingochamp.pt.R;
import com.liulishuo.ui.widget.refresh.LCSwipeRefreshLayout;

import ptvars.PtBindingConstants;

public class PtHistoryBindingImpl extends PtHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViews;

    static {
        // The root layout in slot 0 includes the navigation bar layout, whose binding goes into
        // slot 3, and the recycler view has no expressions and takes slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"navigation_bar_white_back_action"}, new int[]{3}, new int[]{com.liulishuo.lingochamp.center.R.layout.navigation_bar_white_back_action});
        sViews = new SparseIntArray();
        sViews.put(R.id.recycler_view, 4);
    }

    @NonNull
    private final NavigationBarBinding navigationBar;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout emptyLayout;

    public PtHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the bindings array, which holds slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViews));
    }

    private PtHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No LiveData slots are observed, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[4]
                , (LCSwipeRefreshLayout) bindings[1]
        );
        this.navigationBar = (NavigationBarBinding) bindings[3];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.navigationBar);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.emptyLayout = (LinearLayout) bindings[2];
        this.emptyLayout.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Invalidates the child too, so that a full rebind also refreshes the navigation bar.
            mDirtyFlags = 0x4L;
        }
        navigationBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the child counts as pending for this binding.
        if (navigationBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (PtBindingConstants.BACK_CLICK_LISTENER == variableId) {
            setBackClickListener((View.OnClickListener) variable);
        } else if (PtBindingConstants.EMPTY == variableId) {
            // Unboxing a null value here throws NullPointerException.
            setEmpty((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBackClickListener(@Nullable View.OnClickListener BackClickListener) {
        this.backClickListener = BackClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(PtBindingConstants.BACK_CLICK_LISTENER);
        super.requestRebind();
    }

    @Override
    public void setEmpty(boolean Empty) {
        this.empty = Empty;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(PtBindingConstants.EMPTY);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        boolean empty = this.empty;
        View.OnClickListener backClickListener = this.backClickListener;

        int emptyVisibility = View.VISIBLE;
        int contentVisibility;

        // 0x5 is the empty bit or a full rebind. Example: empty true sets the swipe-refresh list
        // to GONE and shows the empty layout, and false does the reverse; the bits 0x8 to 0x40
        // only record the branch.
        if ((dirtyFlags & 0x5L) != 0L) {
            if (empty) {
                dirtyFlags |= 0x10L;
                dirtyFlags |= 0x40L;
            } else {
                dirtyFlags |= 0x8L;
                dirtyFlags |= 0x20L;
            }

            contentVisibility = empty ? View.GONE : View.VISIBLE;
            emptyVisibility = empty ? View.VISIBLE : View.GONE;
        } else {
            contentVisibility = View.VISIBLE;
        }
        if ((dirtyFlags & 0x4L) != 0L) {
            // The title is a fixed string resource, so it is set only on a full rebind.
            navigationBar.setTitle(getRoot().getResources().getString(R.string.pt_history_title));
        }
        if ((dirtyFlags & 0x6L) != 0L) {
            // 0x6 is the back listener bit or a full rebind, and a null listener is passed on
            // unchanged.
            navigationBar.setListener(backClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0L) {
            this.emptyLayout.setVisibility(emptyVisibility);
            this.swipeRefreshLayout.setVisibility(contentVisibility);
        }
        // Runs after the values above are handed over, so the child binds them in the same pass.
        executeBindingsOn(navigationBar);
    }

    // Bit 0 tracks empty, bit 1 the back listener, bit 2 a full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;
}
