/*
 * An open RecyclerView.ViewHolder subclass that only passes its item view to the parent.
 */
package com.liulishuo.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder : RecyclerView.ViewHolder {

    constructor(itemView: View) : super(itemView)

}
