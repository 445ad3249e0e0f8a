/*
 * Traces a view's current width and height clockwise as one closed Path, each corner a quarter arc
 * cut from an 8dp square.
 */
package com.liulishuo.lingochamp.videocourse.utils

import android.graphics.Path
import android.view.View
import app.util3.dpToPxF

object RoundedPathHelper {

  /** Outline of the view's bounds with 4dp rounded corners. */
  fun createRoundedPath(view: View): Path {
    return Path().apply {
      moveTo(0F, dpToPxF(4))
      // Android arc angles run clockwise from 3 o'clock, so 180 to 270 goes from this oval's left
      // point (0, 4dp) to its top point (4dp, 0).
      arcTo(0F, 0F, dpToPxF(8), dpToPxF(8), 180F, 90F, false)
      lineTo(view.width - dpToPxF(4), 0F)
      arcTo(view.width - dpToPxF(8), 0F, view.width.toFloat(), dpToPxF(8), 270F, 90F, false)
      lineTo(view.width.toFloat(), view.height - dpToPxF(4))
      arcTo(
        view.width - dpToPxF(8),
        view.height - dpToPxF(8),
        view.width.toFloat(),
        view.height.toFloat(),
        0F,
        90F,
        false
      )
      lineTo(dpToPxF(4), view.height.toFloat())
      arcTo(
        0F,
        view.height - dpToPxF(8),
        dpToPxF(8),
        view.height.toFloat(),
        90F,
        90F,
        false
      )
      // Draws the left edge from the last arc's end, (0, height - 4dp), back up to (0, 4dp).
      close()
    }
  }
}
