/*
 * Inflates the level test list item and looks up its views once at construction. The title
 * container, description, test and again views are public so the code that binds this holder can
 * fill them; the root layout stays private.
 */
package com.liulishuo.lingochamp.pc.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.lingochamp.pc.R

class LevelTestViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(
        R.layout.pc_fragment_level_test_item, parent, false
    )
) {
    private val rootView: ConstraintLayout = itemView.findViewById(R.id.crl_pc_level_test_item_root)
    val titleLayout: FrameLayout = itemView.findViewById(R.id.view_pc_level_test_title)
    val descView: TextView = itemView.findViewById(R.id.btn_pc_level_test_desc)
    val testView: TextView = itemView.findViewById(R.id.tv_pc_level_test)
    val againView: TextView = itemView.findViewById(R.id.tv_pc_level_test_again)
}
