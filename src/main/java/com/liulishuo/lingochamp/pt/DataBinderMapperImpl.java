/*
 * Maps the pt module's data-binding layout ids and view tags to concrete binding classes.
 * getLayoutId turns a root view's tag, such as "layout/activity_pt_history_0", into its resource
 * id through InnerLayoutIdLookup. getDataBinder turns that resource id into a local case number
 * through layoutIds and builds the matching binding once the view's tag is confirmed.
 * convertBrIdToString names the two bound variables, and collectDependencies lists four other
 * mappers this one relies on.
 */
package com.liulishuo.lingochamp.pt;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.pt2.PtEntranceBindingImpl;
import app.pt2.PtHistoryBindingImpl;
import app.pt2.PtHistoryHighestItemBinding;
import app.pt2.PtResultItemBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps resource id to local case number. Local numbers start at 1 because SparseIntArray.get
   * returns 0 for ids that are not listed, and the lookups read 0 as "not this module's layout".
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(4);

  static {
    layoutIds.put(R.layout.activity_pt_entrance, 1);
    layoutIds.put(R.layout.activity_pt_history, 2);
    layoutIds.put(R.layout.item_pt_history, 3);
    layoutIds.put(R.layout.item_pt_history_highest, 4);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.liulishuo.center.DataBinderMapperImpl());
    result.add(new com.liulishuo.lingochamp.center.DataBinderMapperImpl());
    result.add(new com.liulishuo.lingochamp.exercise.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // Example: a view inflated from item_pt_history looks up 3, its tag must equal
    // "layout/item_pt_history_0", and a PtResultItemBindingImpl is returned. Any other tag string
    // throws IllegalArgumentException, while a layout outside the table returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is an error, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        switch(localizedLayoutId) {
          case  1: {
            if ("layout/activity_pt_entrance_0".equals(tag)) {
              return new PtEntranceBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_pt_entrance is invalid. Received: " + tag);
          }
          case  2: {
            if ("layout/activity_pt_history_0".equals(tag)) {
              return new PtHistoryBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_pt_history is invalid. Received: " + tag);
          }
          case  3: {
            if ("layout/item_pt_history_0".equals(tag)) {
              return new PtResultItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_pt_history is invalid. Received: " + tag);
          }
          case  4: {
            if ("layout/item_pt_history_highest_0".equals(tag)) {
              return new PtHistoryHighestItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_pt_history_highest is invalid. Received: " + tag);
          }
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A null or unknown tag gives 0, the same value layoutIds uses for "not found".
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        // The switch below lists no cases, so this multi-view overload returns null even for the
        // four known layouts once a non-null tag is found.
        switch(localizedLayoutId) {
        }
      }
    }
    return null;
  }

  private static class InnerLayoutIdLookup {

    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_pt_entrance_0", R.layout.activity_pt_entrance);
      sKeys.put("layout/activity_pt_history_0", R.layout.activity_pt_history);
      sKeys.put("layout/item_pt_history_0", R.layout.item_pt_history);
      sKeys.put("layout/item_pt_history_highest_0", R.layout.item_pt_history_highest);
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  private static class InnerBrLookup {
    // The bound-variable ids of this module; 0 stands for all of them.
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(2);

    static {
      // The keys come from binding.BR; convertBrIdToString returns null for any other id.
      sKeys.put(binding.BR._all, "_all");
      sKeys.put(binding.BR.viewModel, "viewModel");
    }
  }
}
