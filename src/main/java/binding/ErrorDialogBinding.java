/*
 * Holds the views of the error_dialog layout once it is inflated or bound. inflate builds the view
 * tree and hands it to bind. bind looks up the title, content, retry and close views by id and
 * keeps them in public final fields for callers.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.liulishuo.ui.R;

/** View binding of layout/error_dialog (the full-screen network error page with retry). */
public final class ErrorDialogBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView contentView;
    @NonNull
    public final TextView retryButton;
    @NonNull
    public final ImageView closeButton;

    /**
     * Private, so instances come only from bind.
     */
    private ErrorDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView,
            @NonNull TextView contentView, @NonNull TextView retryButton, @NonNull ImageView closeButton) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.contentView = contentView;
        this.retryButton = retryButton;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating with attachToRoot false makes the returned root the layout itself rather than the
     * parent, while parent still supplies the layout params. The root is then added to the parent
     * by hand when attachToParent asks for it.
     */
    @NonNull
    public static ErrorDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.error_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ErrorDialogBinding bind(@NonNull View rootView) {
        // The root view must be the layout's LinearLayout, or the cast throws ClassCastException.
        // Each child view is looked up once here.
        return new ErrorDialogBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.title_view),
                rootView.findViewById(R.id.content_view),
                rootView.findViewById(R.id.retry_button),
                rootView.findViewById(R.id.close_button));
    }
}
