/*
 * Describes a clipped fraction of an asset image. Construction fails unless 0 ≤ from < to ≤ 1.
 */
package com.liulishuo.lingochamp.center.util

data class LargeImageRegionModel(val assetFileName: String, val clipFromPercent: Float, val clipToPercent: Float) {
  init {
    check(clipFromPercent in 0f..1f)
    check(clipToPercent in 0f..1f)
    check(clipToPercent > clipFromPercent)
  }
}
