/*
 * Binds the study pre-plan screen, whose root is a ScrollView rather than a ConstraintLayout, with
 * buttons, an image progress indicator and several titled text sections. inflate creates the tree
 * from its layout and then calls bind. bind looks up thirteen children by id in order and throws,
 * naming the first one that is absent. The resulting binding exposes the root and the views held
 * in its public fields.
 */
package sp.binding;

import com.liulishuo.lingochamp.sp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.liulishuo.ui.widget.CustomFontTextView;

public final class StudyPrePlanBinding implements ViewBinding {
    /**
     * Typed as ScrollView because bind casts the inflated root to that type, and getRoot returns
     * it as such.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final CustomFontTextView btnGeneralSolution;

    @NonNull
    public final CustomFontTextView btnStartTest;

    @NonNull
    public final ImageView ivProgressBar;

    @NonNull
    public final CustomFontTextView tvPlanLevelDesc;

    @NonNull
    public final CustomFontTextView tvPlanLevelTitle;

    @NonNull
    public final CustomFontTextView tvStartTestDesc;

    private StudyPrePlanBinding(@NonNull ScrollView rootView,
            @NonNull CustomFontTextView btnGeneralSolution,
            @NonNull CustomFontTextView btnStartTest, @NonNull ImageView ivLearningPlanCircleBg,
            @NonNull ImageView ivProgressBar, @NonNull CustomFontTextView tvGoalSetting,
            @NonNull CustomFontTextView tvGoalSettingDesc,
            @NonNull CustomFontTextView tvLearningPlanTitle,
            @NonNull CustomFontTextView tvPlanLevelDesc,
            @NonNull CustomFontTextView tvPlanLevelTitle, @NonNull CustomFontTextView tvSolution,
            @NonNull CustomFontTextView tvSolutionDesc, @NonNull CustomFontTextView tvStartTest,
            @NonNull CustomFontTextView tvStartTestDesc) {
        this.rootView = rootView;
        this.btnGeneralSolution = btnGeneralSolution;
        this.btnStartTest = btnStartTest;
        this.ivProgressBar = ivProgressBar;
        this.tvPlanLevelDesc = tvPlanLevelDesc;
        this.tvPlanLevelTitle = tvPlanLevelTitle;
        this.tvStartTestDesc = tvStartTestDesc;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static StudyPrePlanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false attaches nothing yet but gives the root layout params suited
        // to parent; the optional addView then attaches it.
        View root = inflater.inflate(R.layout.sp_fragment_study_pre_plan, parent, false);
        // parent is @Nullable but must be non-null when attachToParent is true, since addView is
        // called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StudyPrePlanBinding bind(@NonNull View rootView) {
        // Set before every lookup so that, on a break, it identifies the missing child for the
        // error message.
        int id;
        missingId: {
            id = R.id.btn_general_solution;
            CustomFontTextView btnGeneralSolution = ViewBindings.findChildViewById(rootView, id);
            if (btnGeneralSolution == null) {
                break missingId;
            }

            id = R.id.btn_start_test;
            // Lookups run in a fixed order, so when several ids are missing only the first is
            // reported.
            CustomFontTextView btnStartTest = ViewBindings.findChildViewById(rootView, id);
            if (btnStartTest == null) {
                break missingId;
            }

            // Each of the thirteen ids is required. Removing any of them from the layout, this
            // image included, makes bind throw at runtime.
            id = R.id.iv_learning_plan_circle_bg;
            ImageView ivLearningPlanCircleBg = ViewBindings.findChildViewById(rootView, id);
            if (ivLearningPlanCircleBg == null) {
                break missingId;
            }

            id = R.id.iv_progress_bar;
            ImageView ivProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (ivProgressBar == null) {
                break missingId;
            }

            id = R.id.tv_goal_setting;
            CustomFontTextView tvGoalSetting = ViewBindings.findChildViewById(rootView, id);
            if (tvGoalSetting == null) {
                break missingId;
            }

            id = R.id.tv_goal_setting_desc;
            CustomFontTextView tvGoalSettingDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvGoalSettingDesc == null) {
                break missingId;
            }

            id = R.id.tv_learning_plan_title;
            CustomFontTextView tvLearningPlanTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLearningPlanTitle == null) {
                break missingId;
            }

            // For example, if tv_plan_level_desc were absent, the seven earlier lookups succeed,
            // id becomes that id and the null check breaks. The message then names
            // tv_plan_level_desc rather than any later view.
            id = R.id.tv_plan_level_desc;
            CustomFontTextView tvPlanLevelDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvPlanLevelDesc == null) {
                break missingId;
            }

            id = R.id.tv_plan_level_title;
            CustomFontTextView tvPlanLevelTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPlanLevelTitle == null) {
                break missingId;
            }

            id = R.id.tv_solution;
            CustomFontTextView tvSolution = ViewBindings.findChildViewById(rootView, id);
            if (tvSolution == null) {
                break missingId;
            }

            id = R.id.tv_solution_desc;
            CustomFontTextView tvSolutionDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvSolutionDesc == null) {
                break missingId;
            }

            id = R.id.tv_start_test;
            CustomFontTextView tvStartTest = ViewBindings.findChildViewById(rootView, id);
            if (tvStartTest == null) {
                break missingId;
            }

            id = R.id.tv_start_test_desc;
            CustomFontTextView tvStartTestDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvStartTestDesc == null) {
                break missingId;
            }

            // The ScrollView cast throws ClassCastException if the bound view has another type,
            // for instance when bind is called on a view that is not this layout's root.
            return new StudyPrePlanBinding((ScrollView) rootView, btnGeneralSolution, btnStartTest,
                    ivLearningPlanCircleBg, ivProgressBar, tvGoalSetting, tvGoalSettingDesc,
                    tvLearningPlanTitle, tvPlanLevelDesc, tvPlanLevelTitle, tvSolution,
                    tvSolutionDesc, tvStartTest, tvStartTestDesc);
        }
        // Converts the failing numeric id to its resource name so the exception is readable; only
        // reached by a break.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException tells callers that a required view is missing from the layout,
        // and no partly built binding escapes.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
