/*
 * Setters store the title or listener, set the dirty flag under the object's lock, notify
 * observers of the BR field and request a rebind. executeBindings then clears the flag and pushes
 * both values to the views. setVariable routes the generic BR ids to the same setters.
 */
package navigation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.liulishuo.lingochamp.center.R;

import binding.BR;

/**
 * Binding of the navigation bar layouts (navigation_bar_*_action): a start icon (back or close)
 * that runs the bound listener, and the bound title.
 */
public abstract class NavigationBarBinding extends ViewDataBinding {

    @NonNull
    public final ImageView navIcon;
    @NonNull
    public final TextView navTitle;

    @Nullable
    protected String mTitle;
    @Nullable
    protected View.OnClickListener mListener;

    private boolean dirty = true;

    protected NavigationBarBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // The 0 means no observable local fields are tracked, which is why onFieldChange always
        // returns false.
        super(component, root, 0);
        navIcon = root.findViewById(R.id.nav_icon);
        navTitle = root.findViewById(R.id.nav_title);
        // The root's plain tag is cleared before setRootTag records this binding on the root view.
        root.setTag(null);
        setRootTag(root);
        // Marks the binding dirty at once, so the first pass applies the initial null title and
        // listener.
        invalidateAll();
    }

    public void setTitle(@Nullable String title) {
        mTitle = title;
        markDirty(BR.title);
    }

    public void setListener(@Nullable View.OnClickListener listener) {
        mListener = listener;
        markDirty(BR.listener);
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @Nullable
    public View.OnClickListener getListener() {
        return mListener;
    }

    private void markDirty(int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        notifyPropertyChanged(fieldId);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR.title) {
            setTitle((String) variable);
        } else if (variableId == BR.listener) {
            setListener((View.OnClickListener) variable);
        } else {
            // Unknown ids return false; a value of the wrong type throws ClassCastException.
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // ViewDataBinding checks this before executing bindings, so the flag decides whether a
        // pass runs.
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the views are set, so a setter called during this pass
            // schedules another.
            dirty = false;
        }
        navTitle.setText(mTitle);
        navIcon.setOnClickListener(mListener);
    }
}
