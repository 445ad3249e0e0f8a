/*
 * Shows one dialog action row. The constructor inflates the row layout into the parent. bindData
 * fills it from a DialogActionModel: it decides whether the icon is shown, sets the title and
 * sends clicks to the model's listener.
 */
package com.liulishuo.ui.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util3.setDebouncedClickListener
import com.liulishuo.ui.R
import com.liulishuo.ui.dialog.DialogActionModel
import glide.image.ImageLoader

class DialogActionVH(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
                .inflate(R.layout.item_dialog_action_layout, parent, false)
) {
    private val iconView: ImageView = itemView.findViewById(R.id.action_image_view)
    private val titleView: TextView = itemView.findViewById(R.id.action_title_view)

    fun bindData(actionModel: DialogActionModel) {
        // The icon is hidden only when all three hold: no URL, a zero resource id and
        // iconGoneIfEmpty. With just the first two, it stays visible and ImageLoader still gets
        // the empty values.
        if (actionModel.iconUrl.isNullOrEmpty() && actionModel.iconIdRes == 0 && actionModel.iconGoneIfEmpty) {
            iconView.visibility = View.GONE
        } else {
            iconView.visibility = View.VISIBLE
            ImageLoader.loadInto(iconView, actionModel.iconUrl, actionModel.iconIdRes)
        }
        titleView.text = actionModel.actionTitle
        // The listener is replaced on every bind, so a recycled row calls the listener of the
        // model it now shows.
        itemView.setDebouncedClickListener {
            actionModel.clickListener?.invoke()
        }
    }
}
