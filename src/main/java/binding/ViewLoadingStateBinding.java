/*
 * Data binding of view_loading_state, which has no bound variables. The constructor finds the
 * spinner and the text once, and each binding hook either does nothing or reports nothing to do.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.liulishuo.lingochamp.center.R;

/** Binding of layout/view_loading_state: a progress spinner and a loading text. */
public class ViewLoadingStateBinding extends ViewDataBinding {

    @NonNull
    public final ProgressBar loadingProgress;
    @NonNull
    public final TextView loadingText;

    public ViewLoadingStateBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // The 0 says the layout observes no fields, which matches onFieldChange never reporting a
        // change.
        super(component, root, 0);
        loadingProgress = root.findViewById(R.id.loading_progress);
        loadingText = root.findViewById(R.id.loading_text);
        // The root's tag is cleared first, then setRootTag stores this binding on the root so data
        // binding can find it again for the same view.
        root.setTag(null);
        setRootTag(root);
    }

    @NonNull
    public static ViewLoadingStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.view_loading_state, root, attachToRoot);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so every id, BR ids included, is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        // This only schedules a rebind, and since executeBindings is empty, the rebind changes
        // nothing on screen.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
