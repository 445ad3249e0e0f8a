/*
 * Contract the level-test screen implements. It shows the transition or an error, shows and holds
 * the current list of test activities, and posts the upload request carrying the test result. It
 * also receives activity data through ActivityDataListener.
 */
package com.liulishuo.lingochamp.lt.activity;

import com.liulishuo.lingochamp.exercise.base.ui.ActivityDataListener;
import com.liulishuo.lingochamp.lt.model.LevelTestUploadRequestModel;
import com.liulishuo.lingochamp.lt.model.TestActivity;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LevelTestView extends ActivityDataListener {
    void showLevelTestTransition();

    void showTestActivities(@NotNull ArrayList<TestActivity> activities);

    @Nullable
    ArrayList<TestActivity> getTestActivities();

    void setTestActivities(@Nullable ArrayList<TestActivity> activities);

    void showError();

    void postLevelTestResult(@NotNull LevelTestUploadRequestModel requestModel);
}
