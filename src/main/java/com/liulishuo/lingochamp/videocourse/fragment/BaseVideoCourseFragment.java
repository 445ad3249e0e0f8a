/*
 * Base for video course fragments. Subclasses build their views in setupViews and supply a page
 * name. A view map keyed by Integer, kept in insertion order, is emptied once the fragment's view
 * is destroyed.
 */
package com.liulishuo.lingochamp.videocourse.fragment;

import android.view.View;

import com.liulishuo.ui.fragment.BaseFragment;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public abstract class BaseVideoCourseFragment extends BaseFragment {
    @NotNull
    public Map<Integer, View> views = new LinkedHashMap<>();

    public abstract void setupViews();

    @NotNull
    public abstract String getPageName();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    public void clearViews() {
        this.views.clear();
    }
}
