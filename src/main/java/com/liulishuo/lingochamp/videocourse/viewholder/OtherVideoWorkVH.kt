/*
 * Binds one video work row: the cover and title come from its course info, the play and vote
 * counts are formatted by VCUtil, and a tap calls back with the adapter position and the item.
 */
package com.liulishuo.lingochamp.videocourse.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util3.setDebouncedClickListener
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.utils.VCUtil
import com.liulishuo.video_course.VideoWorkInfoModel
import glide.image.ImageLoader

class OtherVideoWorkVH(view: View) : RecyclerView.ViewHolder(view) {
  private var cover = itemView.findViewById<ImageView>(R.id.riv_cover)
  private var titleText = itemView.findViewById<TextView>(R.id.tv_title)
  private var playCountText = itemView.findViewById<TextView>(R.id.tv_play_count)
  private var voteCountText = itemView.findViewById<TextView>(R.id.tv_vote_count)

  fun bind(item: VideoWorkInfoModel?, onItemClick: ((Int, VideoWorkInfoModel) -> Unit)?) {
    // A null item returns early, leaving the views and click listener from any earlier bind.
    item ?: return
    ImageLoader.loadUrl(cover, item.videoCourseInfo.coverUrl)
    titleText.text = item.videoCourseInfo.localizedTitle
    playCountText.text = VCUtil.formatCount(item.videoWork.playCount)
    voteCountText.text = VCUtil.formatCount(item.videoWork.voteCount)
    itemView.setDebouncedClickListener {
      // adapterPosition is read at tap time, not bind time, so it follows later moves; it can be
      // NO_POSITION (-1) once the holder leaves the adapter.
      onItemClick?.invoke(adapterPosition, item)
    }
  }
}
