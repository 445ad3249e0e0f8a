/*
 * Binds the daily-goal layout: a ConstraintLayout root holding a seek bar and several text views,
 * one of them for each preset duration label. bind resolves all eight children by id in
 * declaration order and builds the holder only when every lookup succeeds. Otherwise it throws,
 * naming the first missing id. Fields are final and set once, so a binding reflects the view tree
 * as it was when bind ran.
 */
package sp.binding;

import com.liulishuo.lingochamp.sp.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.liulishuo.ui.widget.CustomFontTextView;

public final class DailyGoalBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomFontTextView cftvDailyGoalDay;

    @NonNull
    public final AppCompatSeekBar seekbarStudyPlan;

    @NonNull
    public final CustomFontTextView tvDailyGoal;

    @NonNull
    public final CustomFontTextView tvDailyGoal15min;

    @NonNull
    public final CustomFontTextView tvDailyGoal20min;

    @NonNull
    public final CustomFontTextView tvDailyGoal30min;

    @NonNull
    public final CustomFontTextView tvDailyGoal60min;

    @NonNull
    public final CustomFontTextView tvDailyGoalMinute;

    private DailyGoalBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomFontTextView cftvDailyGoalDay,
            @NonNull AppCompatSeekBar seekbarStudyPlan, @NonNull CustomFontTextView tvDailyGoal,
            @NonNull CustomFontTextView tvDailyGoal15min,
            @NonNull CustomFontTextView tvDailyGoal20min,
            @NonNull CustomFontTextView tvDailyGoal30min,
            @NonNull CustomFontTextView tvDailyGoal60min,
            @NonNull CustomFontTextView tvDailyGoalMinute) {
        this.rootView = rootView;
        this.cftvDailyGoalDay = cftvDailyGoalDay;
        this.seekbarStudyPlan = seekbarStudyPlan;
        this.tvDailyGoal = tvDailyGoal;
        this.tvDailyGoal15min = tvDailyGoal15min;
        this.tvDailyGoal20min = tvDailyGoal20min;
        this.tvDailyGoal30min = tvDailyGoal30min;
        this.tvDailyGoal60min = tvDailyGoal60min;
        this.tvDailyGoalMinute = tvDailyGoalMinute;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DailyGoalBinding bind(@NonNull View rootView) {
        // Shared across steps: each lookup stores its id here first, so the value left when a
        // break happens is exactly the id that failed. For example, if tv_daily_goal_20min is
        // absent, the first four lookups pass, id is set to tv_daily_goal_20min, the check breaks,
        // and the exception names that id.
        int id;
        // A labeled block serves as the single exit for every failed lookup, which keeps the
        // success path straight and the error path in one place.
        missingId: {
            id = R.id.cftv_daily_goal_day;
            CustomFontTextView cftvDailyGoalDay = ViewBindings.findChildViewById(rootView, id);
            if (cftvDailyGoalDay == null) {
                break missingId;
            }

            id = R.id.seekbar_study_plan;
            // findChildViewById infers its generic return type from the variable. A view of
            // another type under this id therefore throws ClassCastException here rather than
            // being skipped.
            AppCompatSeekBar seekbarStudyPlan = ViewBindings.findChildViewById(rootView, id);
            if (seekbarStudyPlan == null) {
                break missingId;
            }

            id = R.id.tv_daily_goal;
            CustomFontTextView tvDailyGoal = ViewBindings.findChildViewById(rootView, id);
            if (tvDailyGoal == null) {
                break missingId;
            }

            id = R.id.tv_daily_goal_15min;
            CustomFontTextView tvDailyGoal15min = ViewBindings.findChildViewById(rootView, id);
            if (tvDailyGoal15min == null) {
                break missingId;
            }

            id = R.id.tv_daily_goal_20min;
            CustomFontTextView tvDailyGoal20min = ViewBindings.findChildViewById(rootView, id);
            if (tvDailyGoal20min == null) {
                break missingId;
            }

            id = R.id.tv_daily_goal_30min;
            CustomFontTextView tvDailyGoal30min = ViewBindings.findChildViewById(rootView, id);
            if (tvDailyGoal30min == null) {
                break missingId;
            }

            id = R.id.tv_daily_goal_60min;
            CustomFontTextView tvDailyGoal60min = ViewBindings.findChildViewById(rootView, id);
            if (tvDailyGoal60min == null) {
                break missingId;
            }

            id = R.id.tv_daily_goal_minute;
            CustomFontTextView tvDailyGoalMinute = ViewBindings.findChildViewById(rootView, id);
            if (tvDailyGoalMinute == null) {
                break missingId;
            }

            // A failed cast of rootView throws before construction; on success all eight
            // references are non-null.
            return new DailyGoalBinding((ConstraintLayout) rootView, cftvDailyGoalDay,
                    seekbarStudyPlan, tvDailyGoal, tvDailyGoal15min, tvDailyGoal20min,
                    tvDailyGoal30min, tvDailyGoal60min, tvDailyGoalMinute);
        }
        // Only the failure path gets here, since the block ends in a return.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
