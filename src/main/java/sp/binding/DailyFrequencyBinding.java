/*
 * Holds typed references to the views of a daily-frequency layout whose root is a
 * ConstraintLayout. bind looks up each required child by id in a fixed order and stops at the
 * first one that is absent. Otherwise it builds the immutable holder through the private
 * constructor, and getRoot hands back the root that was passed in.
 */
package sp.binding;

import com.liulishuo.lingochamp.sp.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.liulishuo.ui.widget.CustomFontTextView;

public final class DailyFrequencyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomFontTextView cftvDailyFrequencyWeek;

    @NonNull
    public final RecyclerView rvDailyFrequency;

    @NonNull
    public final CustomFontTextView tvDailyFrequency;

    @NonNull
    public final CustomFontTextView tvDailyFrequencyDays;

    private DailyFrequencyBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomFontTextView cftvDailyFrequencyWeek,
            @NonNull RecyclerView rvDailyFrequency, @NonNull CustomFontTextView tvDailyFrequency,
            @NonNull CustomFontTextView tvDailyFrequencyDays) {
        this.rootView = rootView;
        this.cftvDailyFrequencyWeek = cftvDailyFrequencyWeek;
        this.rvDailyFrequency = rvDailyFrequency;
        this.tvDailyFrequency = tvDailyFrequency;
        this.tvDailyFrequencyDays = tvDailyFrequencyDays;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DailyFrequencyBinding bind(@NonNull View rootView) {
        // id always holds the id of the most recent lookup, so after a break it names the view
        // that was not found.
        int id;
        missingId: {
            id = R.id.cftv_daily_frequency_week;
            CustomFontTextView cftvDailyFrequencyWeek = ViewBindings.findChildViewById(rootView, id);
            if (cftvDailyFrequencyWeek == null) {
                break missingId;
            }

            id = R.id.rv_daily_frequency;
            RecyclerView rvDailyFrequency = ViewBindings.findChildViewById(rootView, id);
            if (rvDailyFrequency == null) {
                break missingId;
            }

            id = R.id.tv_daily_frequency;
            CustomFontTextView tvDailyFrequency = ViewBindings.findChildViewById(rootView, id);
            if (tvDailyFrequency == null) {
                break missingId;
            }

            id = R.id.tv_daily_frequency_days;
            CustomFontTextView tvDailyFrequencyDays = ViewBindings.findChildViewById(rootView, id);
            if (tvDailyFrequencyDays == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout, even when
            // every child was found.
            return new DailyFrequencyBinding((ConstraintLayout) rootView, cftvDailyFrequencyWeek,
                    rvDailyFrequency, tvDailyFrequency, tvDailyFrequencyDays);
        }
        // Reached only by a break. getResourceName turns the failing numeric id into its full
        // resource name of the form <package>:id/rv_daily_frequency for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing fast means callers never receive a binding with a null field, which matches the
        // @NonNull annotations.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
