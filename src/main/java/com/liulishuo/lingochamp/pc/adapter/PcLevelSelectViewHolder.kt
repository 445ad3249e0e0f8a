/*
 * Holds the views of one level-picker row, inflating pc_level_select_item against the parent
 * without attaching it, as RecyclerView requires. PcLevelSelectAdapter sets the root's click, the
 * shadow card, the name text and the icon.
 */
package com.liulishuo.lingochamp.pc.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.lingochamp.pc.R
import com.liulishuo.ui.widget.ShadowLayout

class PcLevelSelectViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.pc_level_select_item, parent, false)
) {
    /**
     * Looked up once per holder so every bind reuses them.
     */
    val root: ConstraintLayout = itemView.findViewById(R.id.pc_level_select_item_root)
    val shadow: ShadowLayout = itemView.findViewById(R.id.pc_level_select_item_shadow)
    val name: TextView = itemView.findViewById(R.id.pc_level_select_item_name)
    val icon: ImageView = itemView.findViewById(R.id.pc_level_select_item_icon)
}
