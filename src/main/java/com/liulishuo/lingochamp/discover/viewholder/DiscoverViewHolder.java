/*
 * RecyclerView view holder with static accessors that take a holder and return a
 * BaseFragmentNoLeak and a raw List of items; its constructor is protected.
 */
package com.liulishuo.lingochamp.discover.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.ui.fragment.BaseFragmentNoLeak;

import java.util.List;

public final class DiscoverViewHolder extends RecyclerView.ViewHolder {

  public static final BaseFragmentNoLeak getFragment(DiscoverViewHolder holder) {
    throw null;
  }

  public static final List getItems(DiscoverViewHolder holder) {
    throw null;
  }

  protected DiscoverViewHolder() {
    super(null);
  }
}
