/*
 * Connects the app module to Android data binding by listing the eight mappers of the library and
 * feature modules it depends on. Its own lookup tables are empty, so its lookups fall back to
 * their defaults: getLayoutId gives 0 for every tag and each getDataBinder returns null. Real
 * bindings are therefore left to the dependency mappers in collectDependencies.
 */
package com.liulishuo.lingochamp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 8 matches the number of mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.liulishuo.center.DataBinderMapperImpl());
        result.add(new com.liulishuo.lingochamp.center.DataBinderMapperImpl());
        result.add(new com.liulishuo.lingochamp.learn.DataBinderMapperImpl());
        result.add(new com.liulishuo.lingochamp.lt.DataBinderMapperImpl());
        result.add(new com.liulishuo.lingochamp.mine.DataBinderMapperImpl());
        result.add(new com.liulishuo.lingochamp.pt.DataBinderMapperImpl());
        result.add(new com.liulishuo.lingochamp.web.DataBinderMapperImpl());
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for an id it does not hold, so with the empty table the tag
        // check is skipped for every layoutId.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read, since reading it would
        // otherwise throw.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // An unknown tag maps to 0 rather than null, so the Integer is unboxed only when it is
        // present.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // localId 0 gives "_all", and any other id gives null from the SparseArray.
        return InnerBrLookup.sKeys.get(localId);
    }

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);


    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
    }

    private static class InnerBrLookup {
        // This module binds no variables of its own; 0 stands for all of them.
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }
}
