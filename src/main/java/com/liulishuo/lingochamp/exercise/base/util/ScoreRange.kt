package com.liulishuo.lingochamp.exercise.base.util

/**
 * Holds a score with integer floor and ceiling bounds, all defaulting to zero.
 */
data class ScoreRange(
  val score: Float = 0f,
  val floor: Int = 0,
  val ceiling: Int = 0
) {
  override fun toString(): String {
    return "KsScoresEntity(score=$score, floor=$floor, ceiling=$ceiling)"
  }
}
