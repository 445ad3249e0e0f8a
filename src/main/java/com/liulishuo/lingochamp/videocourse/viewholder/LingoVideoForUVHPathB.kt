/*
 * Maps a view to its outline Path by passing the view to RoundedPathHelper.createRoundedPath.
 */
package com.liulishuo.lingochamp.videocourse.viewholder

import android.graphics.Path
import android.view.View
import com.liulishuo.lingochamp.videocourse.utils.RoundedPathHelper

internal object LingoVideoForUVHPathB : (View) -> Path {
    override operator fun invoke(it: View) = RoundedPathHelper.createRoundedPath(it)
}
