package com.liulishuo.center.plugin.iml;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.liulishuo.model.common.BaseResponseModel;
import com.liulishuo.model.course.CourseModel;
import com.liulishuo.report.MelmeTiaStateModel;
import com.liulishuo.ui.fragment.BaseActivity;

import io.reactivex.disposables.Disposable;

import plugin.CenterPlugin;

import callback.ResultCallback;

public interface ILearnPlugin extends CenterPlugin {
    void logout();

    /**
     * show and isDelKey are boxed Booleans and may be null.
     */
    void startCourse( BaseActivity activity, CourseModel course, Boolean show, String source, String page, Boolean isDelKey);

    void recordLearnProgress(String host);

    void reportSpeakState(MelmeTiaStateModel speak);

    Fragment getLearnFragment(String page, String id);

    void openLearnPage(Context context, String page, Boolean refresh);

    /**
     * The returned Disposable lets the caller cancel the sync; results come through the callback.
     */
    Disposable deleteLearningCourse(Context context, String courseId, ResultCallback<BaseResponseModel, Throwable> callback);

    int getLearnProgress();

    /**
     * Same shape as syncLearnRecord: a cancellable Disposable plus a result callback.
     */
    Disposable uploadLearnRecord(Context context, String content, ResultCallback<BaseResponseModel, Throwable> search);

    void setLearnTab(int tab);

    /**
     * Called by AlixContext after the record permission is granted in an Alix lesson. No plugin in
     * this tree acts on it, so it does nothing unless overridden.
     */
    default void refreshRecordGuide() {
    }
}
