/*
 * Shows a list row that opens the placement test, hidden once the cached status says the test was
 * ever done. Visibility changes only when refreshVisibility is called; construction only wires the
 * click.
 */
package com.liulishuo.lingochamp.videocourse.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.util3.setDebouncedClickListener
import com.liulishuo.center.utils.PtUtils
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.ui.fragment.BaseFragmentNoLeak
import plugin.PluginRegistry

class LingoVideoPTVH(parent: ViewGroup, baseFragment: BaseFragmentNoLeak) :
  RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_lingo_video_pt, parent, false)) {

  fun refreshVisibility() {
    PtUtils.getCachedPtStatus().apply {
      // A missing cached status counts as not done, so the row shows.
      if (this == null || !this.everDone) {
        itemView.visibility = View.VISIBLE
        itemView.updateLayoutParams {
          height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
      } else {
        itemView.visibility = View.GONE
        itemView.updateLayoutParams {
          // Besides being GONE, the row is shrunk to a 1px height.
          height = 1
        }
      }
    }
  }

  init {
    itemView.setDebouncedClickListener {
      baseFragment.doUmsAction("click_pt", PtUtils.getFirstEnterUmsParam())
      PluginRegistry.getAdmin().launchPt(baseFragment.getHostActivity(), "learn_home")
    }
  }
}
