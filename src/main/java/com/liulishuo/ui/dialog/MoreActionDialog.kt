/*
 * Shows a bottom sheet holding a vertical list, with one DialogActionVH row per action that a
 * subclass returns. The list is fetched once when the dialog is created.
 */
package com.liulishuo.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.liulishuo.ui.viewholder.DialogActionVH

/**
 * Bottom sheet listing the "more" actions of a course or video (share, delete, report ...);
 * subclasses give the actions in [getActionList].
 */
abstract class MoreActionDialog(context: Context) : BottomSheetDialog(context) {

    abstract fun getActionList(): ArrayList<DialogActionModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getActionList is called once in onCreate, not on each bind; the adapter indexes into
        // this same list.
        val actions = getActionList()
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = object : RecyclerView.Adapter<DialogActionVH>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DialogActionVH(parent)
                override fun onBindViewHolder(holder: DialogActionVH, position: Int) = holder.bindData(actions[position])
                override fun getItemCount() = actions.size
            }
        }
        // The list matches the sheet's width, and its height wraps the rows.
        setContentView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
