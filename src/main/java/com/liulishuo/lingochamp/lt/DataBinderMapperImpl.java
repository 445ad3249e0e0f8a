/*
 * Data-binding mapper for this module's two layouts, lt_activity_entrance and lt_activity_result.
 * A layout resource id is first turned into a local constant through layoutIdMap. The root view's
 * tag is then checked against the expected "layout/<name>_0" string before the matching binding
 * class is built. getLayoutId performs the reverse lookup from tag to resource id.
 * collectDependencies lists the mappers of the modules this one builds on, and convertBrIdToString
 * names this module's bound variables.
 */
package com.liulishuo.lingochamp.lt;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.lt.LtEnterBindingImpl;
import databinding.lt.LtResultBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to
   * mean "not a layout of this module".
   */
  private static final int LAYOUT_LTACTIVITYENTRANCE = 1;

  private static final int LAYOUT_LTACTIVITYRESULT = 2;

  private static final class LayoutIds {
    /**
     * Keyed by view tag; getLayoutId returns 0 for any tag that is not listed here.
     */
    static final HashMap<String, Integer> idByName = new HashMap<String, Integer>(2);

    static {
      idByName.put("layout/lt_activity_entrance_0", R.layout.lt_activity_entrance);
      idByName.put("layout/lt_activity_result_0", R.layout.lt_activity_result);
    }
  }

  private static final SparseIntArray layoutIdMap = new SparseIntArray(2);

  static {
    layoutIdMap.put(R.layout.lt_activity_entrance, LAYOUT_LTACTIVITYENTRANCE);
    layoutIdMap.put(R.layout.lt_activity_result, LAYOUT_LTACTIVITYRESULT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Four mappers from other modules are returned so that bindings defined there can also be
    // resolved.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.liulishuo.center.DataBinderMapperImpl());
    result.add(new com.liulishuo.lingochamp.center.DataBinderMapperImpl());
    result.add(new com.liulishuo.lingochamp.exercise.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A layout from another module maps to 0, skips the whole block and gets null.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root has no tag throws, and a tag other than the expected string
      // throws IllegalArgumentException, so the layout and this mapper must agree on the tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LTACTIVITYENTRANCE: {
          if ("layout/lt_activity_entrance_0".equals(tag)) {
            return new LtEnterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lt_activity_entrance is invalid. Received: " + tag);
        }
        case  LAYOUT_LTACTIVITYRESULT: {
          if ("layout/lt_activity_result_0".equals(tag)) {
            return new LtResultBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lt_activity_result is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper has no binding for the layout.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.idByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array yields null before any lookup is done.
    if(views == null || views.length == 0) {
      return null;
    }
    // Neither layout has a binding built from several root views. A known layout with a tagged
    // first view therefore still yields null, while an untagged first view throws.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that is not registered in sKeys.
    return InnerBrLookup.sKeys.get(localId);
  }

  private static class InnerBrLookup {
    // The bound-variable ids of this module; 0 stands for all of them.
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(2);

    static {
      sKeys.put(binding.BR._all, "_all");
      sKeys.put(binding.BR.viewModel, "viewModel");
    }
  }
}
