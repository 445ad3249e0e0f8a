/*
 * Shows one avatar per VideoWorkInfoModel entry, each in an AvatarViewHolder. Binding reads the
 * entry's user brief avatar and passes an empty string when the item, its user brief or the avatar
 * is null, so the holder always receives a non-null string.
 */
package com.liulishuo.lingochamp.videocourse.adapter

import android.content.Context
import android.view.ViewGroup
import com.liulishuo.lingochamp.videocourse.viewholder.AvatarViewHolder
import com.liulishuo.ui.adapter.BaseRecyclerAdapter
import com.liulishuo.video_course.VideoWorkInfoModel

class VideoWorkAvatarAdapter(context: Context) :
    BaseRecyclerAdapter<VideoWorkInfoModel, AvatarViewHolder>(context) {
    override fun onBindViewHolder(holder: AvatarViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = getItem(position)
        val avatar = item?.userBrief?.avatar ?: ""
        holder.bindAvatar(avatar)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarViewHolder {
        return AvatarViewHolder(parent)
    }
}
