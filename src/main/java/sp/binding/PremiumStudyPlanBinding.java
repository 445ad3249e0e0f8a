/*
 * Binds the premium study-plan screen, whose layout includes three sub-layouts, each bound by its
 * own binding class, alongside plain text views. inflate builds the view tree and delegates to
 * bind. bind finds each included root by id, hands it to the matching child bind, then checks the
 * remaining views, so errors may come from this class or from a child binding. Child bindings are
 * stored as fields, so callers reach nested views through one object.
 */
package sp.binding;

import com.liulishuo.lingochamp.sp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.liulishuo.ui.widget.CustomFontTextView;

public final class PremiumStudyPlanBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final DailyFrequencyBinding mineDailyFrequencyView;

    @NonNull
    public final DailyGoalBinding mineDailyGoalView;

    @NonNull
    public final GoalLevelBinding mineGoalLevelView;

    @NonNull
    public final TextView tvStudyPlanDesc;

    @NonNull
    public final CustomFontTextView tvStudyPlanSubmit;

    private PremiumStudyPlanBinding(@NonNull ConstraintLayout rootView,
            @NonNull DailyFrequencyBinding mineDailyFrequencyView,
            @NonNull DailyGoalBinding mineDailyGoalView, @NonNull GoalLevelBinding mineGoalLevelView,
            @NonNull LinearLayout premiumStudyPlanBottomLl, @NonNull TextView tvStudyPlanDesc,
            @NonNull CustomFontTextView tvStudyPlanSubmit) {
        this.rootView = rootView;
        this.mineDailyFrequencyView = mineDailyFrequencyView;
        this.mineDailyGoalView = mineDailyGoalView;
        this.mineGoalLevelView = mineGoalLevelView;
        this.tvStudyPlanDesc = tvStudyPlanDesc;
        this.tvStudyPlanSubmit = tvStudyPlanSubmit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PremiumStudyPlanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but attachToParent false lets the inflater create layout
        // params from the parent without adding the view. Adding it manually afterwards keeps bind
        // working on the layout's own root rather than on the parent, which the inflater returns
        // when it attaches.
        View root = inflater.inflate(R.layout.sp_fragment_premium_studyplan, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PremiumStudyPlanBinding bind(@NonNull View rootView) {
        // id tracks only this class's lookups; each child bind keeps its own id.
        int id;
        missingId: {
            id = R.id.mine_daily_frequency_view;
            View mineDailyFrequencyView = ViewBindings.findChildViewById(rootView, id);
            if (mineDailyFrequencyView == null) {
                break missingId;
            }
            // Binds the included layout immediately. If that layout lacks one of its own children,
            // DailyFrequencyBinding.bind throws with the inner id, and this method never reaches
            // the next lookup.
            DailyFrequencyBinding binding_mineDailyFrequencyView = DailyFrequencyBinding.bind(mineDailyFrequencyView);

            id = R.id.mine_daily_goal_view;
            View mineDailyGoalView = ViewBindings.findChildViewById(rootView, id);
            if (mineDailyGoalView == null) {
                break missingId;
            }
            DailyGoalBinding binding_mineDailyGoalView = DailyGoalBinding.bind(mineDailyGoalView);

            id = R.id.mine_goal_level_view;
            View mineGoalLevelView = ViewBindings.findChildViewById(rootView, id);
            if (mineGoalLevelView == null) {
                break missingId;
            }
            GoalLevelBinding binding_mineGoalLevelView = GoalLevelBinding.bind(mineGoalLevelView);

            // This view is required too: its absence fails the bind just like the others.
            id = R.id.premium_study_plan_bottom_ll;
            LinearLayout premiumStudyPlanBottomLl = ViewBindings.findChildViewById(rootView, id);
            if (premiumStudyPlanBottomLl == null) {
                break missingId;
            }

            id = R.id.tv_study_plan_desc;
            TextView tvStudyPlanDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvStudyPlanDesc == null) {
                break missingId;
            }

            id = R.id.tv_study_plan_submit;
            CustomFontTextView tvStudyPlanSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvStudyPlanSubmit == null) {
                break missingId;
            }

            return new PremiumStudyPlanBinding((ConstraintLayout) rootView,
                    binding_mineDailyFrequencyView, binding_mineDailyGoalView,
                    binding_mineGoalLevelView, premiumStudyPlanBottomLl, tvStudyPlanDesc,
                    tvStudyPlanSubmit);
        }
        // Only failures of this class's own lookups land here; failures inside child binds
        // propagate directly from them.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
