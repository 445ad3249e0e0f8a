/*
 * Finds the Activity behind a view's context.
 */
package app.util4;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.TintContextWrapper;

public class ViewUtils {
    public static Activity getActivity(View view) {
        // AppCompat may wrap the context in TintContextWrapper, so the base context is unwrapped
        // first; any other non-Activity context throws ClassCastException.
        if (view.getContext() instanceof TintContextWrapper) {
            return (Activity) ((TintContextWrapper) view.getContext()).getBaseContext();
        } else {
            return (Activity) view.getContext();
        }
    }
}
