/*
 * Feeds a nullable list of dialog action models into a RecyclerView, creating one DialogActionVH
 * per row and binding each model to it.
 */
package com.liulishuo.ui.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.liulishuo.ui.dialog.DialogActionModel
import com.liulishuo.ui.viewholder.DialogActionVH

class DialogActionAdapter : RecyclerView.Adapter<DialogActionVH>() {

    private var items: List<DialogActionModel>? = null

    override fun onBindViewHolder(holder: DialogActionVH, position: Int) {
        // With a null list nothing is bound, and getItemCount reports zero, so no rows ask for
        // binding.
        items?.get(position)?.let { holder.bindData(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DialogActionVH {
        return DialogActionVH(parent)
    }

    fun setItems(items: List<DialogActionModel>?) {
        this.items = items
        // Replacing the whole list redraws every row, so callers pass a new list rather than
        // change the old one.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
       return  items?.size ?: 0
    }
}
