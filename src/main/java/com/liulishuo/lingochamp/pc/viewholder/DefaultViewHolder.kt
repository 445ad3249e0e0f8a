/*
 * Inflates the default list item from the parent's context and looks up its description, content
 * and button views once at construction, so whoever binds this holder can fill them without
 * searching the view tree again.
 */
package com.liulishuo.lingochamp.pc.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.lingochamp.pc.R
import com.liulishuo.ui.widget.ShadowTextView

class DefaultViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(
        R.layout.pc_fragment_default_item, parent, false
    )
) {

    val descView: TextView = itemView.findViewById(R.id.tv_pc_default_desc)
    val contentView: TextView = itemView.findViewById(R.id.tv_pc_default_content)
    val button: ShadowTextView = itemView.findViewById(R.id.btn_pc_default)
}
