/*
 * Data binding of the transparent navigation bar with a back action. The views and binding logic
 * come from NavigationBarBinding; this class adds only a typed inflate for its own layout.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.liulishuo.lingochamp.center.R;

import navigation.NavigationBarBinding;

/** Binding of layout/navigation_bar_transparent_back_action. */
public class NavigationBarTransparentBackActionBinding extends NavigationBarBinding {

    public NavigationBarTransparentBackActionBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
    }

    @NonNull
    public static NavigationBarTransparentBackActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil creates the binding it has registered for this layout id, and it
        // attaches the root to root only when attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.navigation_bar_transparent_back_action, root, attachToRoot);
    }
}
