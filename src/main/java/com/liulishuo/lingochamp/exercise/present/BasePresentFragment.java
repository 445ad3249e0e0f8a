/*
 * Base fragment for presentation screens that holds an optional PresentEventAgent and a per-view
 * cache map. The agent is asked to prepare tracking when the fragment is destroyed, and the cache
 * is emptied whenever the view hierarchy is torn down.
 */
package com.liulishuo.lingochamp.exercise.present;

import android.view.View;

import com.liulishuo.lingochamp.exercise.base.data.LessonData;
import com.liulishuo.lingochamp.exercise.base.ui.BaseCCFragment;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BasePresentFragment<T extends LessonData> extends BaseCCFragment<T> {


    @Nullable
    protected final PresentEventAgent getPresenter() {
        return presenter;
    }

    protected final void setPresenter(@Nullable PresentEventAgent presenter) {
        this.presenter = presenter;
    }

    @Nullable
    private PresentEventAgent presenter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Runs after super.onDestroy; with no presenter set, nothing happens.
            presenter.prepareTracking();
        }
    }

    @NotNull
    public Map<Integer, View> viewCache14 = new LinkedHashMap<>();

    public void clearViews() {
        viewCache14.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here drops references to views of the destroyed hierarchy, so a recreated view
        // starts with an empty cache.
        clearViews();
    }
}
