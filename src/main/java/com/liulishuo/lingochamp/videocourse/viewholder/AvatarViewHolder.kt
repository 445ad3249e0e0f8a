/*
 * Inflates the avatar list item once per holder, and each bindAvatar call loads the given image
 * URL into its avatar view.
 */
package com.liulishuo.lingochamp.videocourse.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.lingochamp.videocourse.R
import glide.image.ImageLoader

class AvatarViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_avatar, parent, false)
) {

    private val avatarView: ImageView = itemView.findViewById(R.id.civ_avatar)

    fun bindAvatar(url: String) {
        ImageLoader.loadUrl(avatarView, url)
    }
}
