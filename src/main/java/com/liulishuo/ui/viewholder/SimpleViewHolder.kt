/*
 * Holds an already built item view and adds no binding of its own.
 */
package com.liulishuo.ui.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SimpleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
