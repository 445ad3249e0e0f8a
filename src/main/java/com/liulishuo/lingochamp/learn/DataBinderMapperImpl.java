/*
 * Registers the binder mappers of three dependencies and answers no lookup itself. The merged data
 * binding mapper treats a null binder or a 0 layout id as "not this module" and asks the next
 * mapper.
 */
package com.liulishuo.lingochamp.learn;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The learn module's binder mapper: the module binds no layouts of its own, so every lookup is
 * left to the mappers in collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Builds a new list on each call; its initial capacity matches the three mappers added
        // below.
        ArrayList<DataBinderMapper> result = new ArrayList<>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.liulishuo.center.DataBinderMapperImpl());
        result.add(new com.liulishuo.lingochamp.center.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 means no layout in this module carries the tag.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
