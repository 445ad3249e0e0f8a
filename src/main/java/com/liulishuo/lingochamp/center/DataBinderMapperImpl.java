/*
 * Maps four layout resources of this module to their generated data binding classes for the
 * Android data binding library. getDataBinder first turns a layout id into a small local constant
 * through layoutTypes. It then checks that the root view's tag equals the tag string expected for
 * that layout before it builds the binding. getLayoutId runs the other way, from tag string to
 * layout resource id, through LayoutIdMap. collectDependencies lists further mappers for the
 * library to consult on layouts not found here.
 */
package com.liulishuo.lingochamp.center;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import binding.NavigationBarTransparentBackActionBinding;
import binding.NavigationBarTransparentCloseActionBinding;
import binding.NavigationBarWhiteBackActionBinding;
import binding.ViewLoadingStateBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_NAVIGATIONBARTRANSPARENTBACKACTION = 1;

  private static final int LAYOUT_NAVIGATIONBARTRANSPARENTCLOSEACTION = 2;

  private static final int LAYOUT_NAVIGATIONBARWHITEBACKACTION = 3;

  private static final int LAYOUT_VIEWLOADINGSTATE = 4;

  /**
   * SparseIntArray.get returns 0 for a missing key, so any layout id outside these four maps to 0,
   * which both getDataBinder overloads treat as not handled here.
   */
  private static final SparseIntArray layoutTypes = new SparseIntArray(4);

  static {
    layoutTypes.put(R.layout.navigation_bar_transparent_back_action, LAYOUT_NAVIGATIONBARTRANSPARENTBACKACTION);
    layoutTypes.put(R.layout.navigation_bar_transparent_close_action, LAYOUT_NAVIGATIONBARTRANSPARENTCLOSEACTION);
    layoutTypes.put(R.layout.navigation_bar_white_back_action, LAYOUT_NAVIGATIONBARWHITEBACKACTION);
    layoutTypes.put(R.layout.view_loading_state, LAYOUT_VIEWLOADINGSTATE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Two dependency mappers, the library's base adapters mapper and another package's mapper; the
    // capacity of 2 matches the two adds.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.liulishuo.center.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // For example, R.layout.view_loading_state gives 4 and goes to the last case, while an unknown
    // layout id gives 0 and falls through to return null.
    int localizedLayoutId = layoutTypes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A layout handled here must carry its tag, so a null tag throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_NAVIGATIONBARTRANSPARENTBACKACTION: {
          // The tag must equal the string registered for this layout in LayoutIdMap; any other tag
          // throws IllegalArgumentException rather than falling through to null.
          if("layout/navigation_bar_transparent_back_action_0".equals(tag)) {
            return new NavigationBarTransparentBackActionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for navigation_bar_transparent_back_action is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVIGATIONBARTRANSPARENTCLOSEACTION: {
          if("layout/navigation_bar_transparent_close_action_0".equals(tag)) {
            return new NavigationBarTransparentCloseActionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for navigation_bar_transparent_close_action is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVIGATIONBARWHITEBACKACTION: {
          if("layout/navigation_bar_white_back_action_0".equals(tag)) {
            return new NavigationBarWhiteBackActionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for navigation_bar_white_back_action is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLOADINGSTATE: {
          if("layout/view_loading_state_0".equals(tag)) {
            return new ViewLoadingStateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_loading_state is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that are not in layoutTypes.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives 0, the same result as a null tag.
    Integer tmpVal = LayoutIdMap.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // None of this module's layouts is handled with several root views, so after the tag check
    // this overload returns null for every layout id.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutTypes.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; a missing tag on a layout listed in layoutTypes
      // still throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of layoutTypes: each tag string points back to the layout resource id used in
   * getDataBinder's tag checks, so both maps must gain an entry together when a layout is added.
   */
  private static class LayoutIdMap {

    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(4);

    static {
      tagToLayoutId.put("layout/navigation_bar_transparent_back_action_0", R.layout.navigation_bar_transparent_back_action);
      tagToLayoutId.put("layout/navigation_bar_transparent_close_action_0", R.layout.navigation_bar_transparent_close_action);
      tagToLayoutId.put("layout/navigation_bar_white_back_action_0", R.layout.navigation_bar_white_back_action);
      tagToLayoutId.put("layout/view_loading_state_0", R.layout.view_loading_state);
    }
  }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for a missing key, so every id except 0 yields null.
        return InnerBrLookup.sKeys.get(localId);
    }

    private static class InnerBrLookup {
        // The bound-variable ids of this module; 0 stands for all of them.
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }
}
