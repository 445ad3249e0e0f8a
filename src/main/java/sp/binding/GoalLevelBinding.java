/*
 * Binds the goal-level layout, which holds two level-chooser widgets of different types plus a
 * title and a description text view under a ConstraintLayout root. bind looks up the four children
 * by id and throws, naming the first one absent. Otherwise it wraps them with the root in an
 * immutable holder.
 */
package sp.binding;

import com.liulishuo.lingochamp.sp.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.liulishuo.ui.widget.CustomFontTextView;
import com.liulishuo.ui.widget.PsLevelChooseView;
import com.liulishuo.ui.widget.SpLevelChooseView;

public final class GoalLevelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SpLevelChooseView levelChooseView;

    @NonNull
    public final PsLevelChooseView psLevelChooseView;

    @NonNull
    public final CustomFontTextView tvGoalLevel;

    @NonNull
    public final CustomFontTextView tvGoalLevelDesc;

    private GoalLevelBinding(@NonNull ConstraintLayout rootView,
            @NonNull SpLevelChooseView levelChooseView,
            @NonNull PsLevelChooseView psLevelChooseView, @NonNull CustomFontTextView tvGoalLevel,
            @NonNull CustomFontTextView tvGoalLevelDesc) {
        this.rootView = rootView;
        this.levelChooseView = levelChooseView;
        this.psLevelChooseView = psLevelChooseView;
        this.tvGoalLevel = tvGoalLevel;
        this.tvGoalLevelDesc = tvGoalLevelDesc;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GoalLevelBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; the failure message after the block depends on
        // it being assigned before each search.
        int id;
        missingId: {
            id = R.id.level_choose_view;
            SpLevelChooseView levelChooseView = ViewBindings.findChildViewById(rootView, id);
            if (levelChooseView == null) {
                break missingId;
            }

            // Both chooser views are required. A layout lacking either id makes bind throw rather
            // than return a partial binding.
            id = R.id.ps_level_choose_view;
            PsLevelChooseView psLevelChooseView = ViewBindings.findChildViewById(rootView, id);
            if (psLevelChooseView == null) {
                break missingId;
            }

            id = R.id.tv_goal_level;
            CustomFontTextView tvGoalLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvGoalLevel == null) {
                break missingId;
            }

            id = R.id.tv_goal_level_desc;
            CustomFontTextView tvGoalLevelDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvGoalLevelDesc == null) {
                break missingId;
            }

            // Casting rootView assumes the layout's root is a ConstraintLayout; any other root
            // type throws ClassCastException here.
            return new GoalLevelBinding((ConstraintLayout) rootView, levelChooseView,
                    psLevelChooseView, tvGoalLevel, tvGoalLevelDesc);
        }
        // For example, with ps_level_choose_view absent, the message is "Missing required view
        // with ID: " followed by that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
