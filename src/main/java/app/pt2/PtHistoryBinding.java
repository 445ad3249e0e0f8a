/*
 * Declares the history layout's bindable state, an empty flag and a back click listener, for a
 * subclass to store and bind; the swipe-refresh layout is the only view exposed as a field.
 */
package app.pt2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.ui.widget.refresh.LCSwipeRefreshLayout;

public abstract class PtHistoryBinding extends ViewDataBinding {

    @NonNull
    public final LCSwipeRefreshLayout swipeRefreshLayout;

    protected PtHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, LCSwipeRefreshLayout swipeRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public abstract void setEmpty(boolean empty);

    public abstract void setBackClickListener(@Nullable View.OnClickListener backClickListener);

    /**
     * Written by the subclass setters and read on rebind; empty stays false until it is set.
     */
    protected boolean empty;
    @Nullable
    protected View.OnClickListener backClickListener;
}
