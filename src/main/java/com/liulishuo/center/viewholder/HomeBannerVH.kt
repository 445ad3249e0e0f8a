/*
 * Holder type whose companion check isLingoVideo returns false for any holder.
 */
package com.liulishuo.center.viewholder

import androidx.recyclerview.widget.RecyclerView

class HomeBannerVH protected constructor() : RecyclerView.ViewHolder(null!!) {

    companion object {
        fun isLingoVideo(homeBannerVH: HomeBannerVH):Boolean{return false}
    }

}
