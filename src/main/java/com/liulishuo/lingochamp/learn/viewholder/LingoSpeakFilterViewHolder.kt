/*
 * Inflates a filter row around an ItemSelectorView of MelmeTiaItem options. The selection callback
 * is attached once, when the holder is built, and each bind only passes the item model's status to
 * the selector.
 */
package com.liulishuo.lingochamp.learn.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.melmetia.MelmeTiaItem
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.lingochamp.learn.model.LingoSpeakLearnItemModel
import com.liulishuo.ui.widget.ItemSelectorView

class LingoSpeakFilterViewHolder(
  parent: ViewGroup,
  callback: ((List<MelmeTiaItem>) -> Unit)?
) :
  RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.learn_home_lingo_speak_filter_item, parent, false)
  ) {

  private val selectorView: ItemSelectorView<MelmeTiaItem> = itemView.findViewById(R.id.selector_view)

  init {
    selectorView.setSelectedCallback(callback)
  }

  fun bind(itemModel: LingoSpeakLearnItemModel) {
    // Rebinding only pushes the new status. The callback set in init stays attached while the
    // holder is recycled.
    selectorView.update(false, false, itemModel.status)
  }

}
