package com.liulishuo.center.plugin.iml;

import android.content.Context;

import com.liulishuo.center.model.SpPlanModel;
import com.liulishuo.center.model.StudyPlanEntranceFrom;
import com.liulishuo.ui.fragment.BaseActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import plugin.CenterPlugin;

public interface IStudyPlanPlugin extends CenterPlugin {
    /**
     * activity may be null and entrance is required; showStudyPlanDialog, by contrast, needs a
     * non-null activity.
     */
    public void launchStudyPlan(@Nullable BaseActivity activity, @NotNull StudyPlanEntranceFrom  entrance);

    public void savePlan(@NotNull SpPlanModel spPlan);

    public void showStudyPlanDialog(@NotNull BaseActivity activity);

    public void showStudyPlanEntry(@NotNull Context context);

    public void setStudyPlanEnabled(boolean enabled);

    /**
     * Called by the home activity; the home activity binds the study_plan_method channel itself
     * (FlutterHomeActivity.configureEngine), and no module in the tree implements more here.
     */
    default void bindStudyPlanMethodChannel(Context context) {
    }
}
