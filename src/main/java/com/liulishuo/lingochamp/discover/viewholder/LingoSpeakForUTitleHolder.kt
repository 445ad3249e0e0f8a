package com.liulishuo.lingochamp.discover.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The "for you" title row of the speaking-course feed; its see-all tap opens the course library. */
internal class LingoSpeakForUTitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
