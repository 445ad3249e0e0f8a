/*
 * Groups streak, count, score, current and total into one immutable value.
 */
package com.liulishuo.lingochamp.cccore.helper

data class CoinChangeModel(
  val streak: Int,
  val count: Int,
  val score: Float,
  val current: Long,
  val total: Long
)
