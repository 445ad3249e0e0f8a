package com.liulishuo.lingochamp.videocourse.viewholder

import android.graphics.Path
import android.view.View
import com.liulishuo.lingochamp.videocourse.utils.ViewPathHelper

/**
 * Maps a view to its outline path through ViewPathHelper.
 */
internal object LingoVideoForUVHPathA : (View) -> Path {
    override operator fun invoke(it: View) = ViewPathHelper.toPath(it)
}
