/*
 * Data binding mapper for this module, whose only bound layout is fragment_webview. A layout
 * resource id is first turned into the internal index 1 through layoutIdArray, and the root view's
 * tag must then match before a WebViewBindingImpl is made. getLayoutId works the other way, from a
 * tag to a resource id. Variable ids are turned into names through InnerBrLookup, and three other
 * mappers are listed as dependencies.
 */
package com.liulishuo.lingochamp.web;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import web.binding.WebViewBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray layoutIdArray;

    public DataBinderMapperImpl() {
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.liulishuo.center.DataBinderMapperImpl());
        result.add(new com.liulishuo.lingochamp.center.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int localizedLayoutId) {
        // SparseIntArray.get returns 0 for any id not put in the static block, so a layout other
        // than fragment_webview falls through to the null return.
        int layoutId = layoutIdArray.get(localizedLayoutId);
        if (layoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }

            switch(layoutId) {
                case 1:
                    // Only the tag layout/fragment_webview_0 is accepted; a view carrying any
                    // other tag throws instead of returning null.
                    if ("layout/fragment_webview_0".equals(tag)) {
                        return new WebViewBindingImpl(component, view);
                    }

                    throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
            }
        }

        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and a tag missing from layoutIdMap both give 0.
        if (tag == null) {
            return 0;
        } else {
            Integer tmpVal = LayoutIdHolder.layoutIdMap.get(tag);
            return tmpVal == null ? 0 : tmpVal;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int localizedLayoutId) {
        // A null or empty array, or an unknown layout, gives null; for fragment_webview this only
        // requires a tag on the first view.
        if (views != null && views.length != 0) {
            if (layoutIdArray.get(localizedLayoutId) <= 0) {
                return null;
            } else {
                Object tagObj = views[0].getTag();
                if (tagObj == null) {
                    throw new RuntimeException("view must have a tag");
                } else {
                    return null;
                }
            }
        } else {
            return null;
        }
    }

    static {
        layoutIdArray = new SparseIntArray(1);
        layoutIdArray.put(R.layout.fragment_webview, 1);
    }

    /**
     * The JVM initializes this nested holder only on first use, so the tag map is built the first
     * time getLayoutId looks up a non-null tag.
     */
    private static class LayoutIdHolder {
        static final HashMap<String, Integer> layoutIdMap = new HashMap<>(1);

        static {
            layoutIdMap.put("layout/fragment_webview_0", R.layout.fragment_webview);
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get yields null for an id that is not one of the three registered.
        return InnerBrLookup.sKeys.get(localId);
    }

    private static class InnerBrLookup {
        // The bound-variable ids of fragment_webview; 0 stands for all of them.
        static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(3);

        static {
            sKeys.put(webconstants.WebViewBindingIds.__all, "_all");
            sKeys.put(webconstants.WebViewBindingIds.clickListener, "clickListener");
            sKeys.put(webconstants.WebViewBindingIds.viewModel, "viewModel");
        }
    }
}
