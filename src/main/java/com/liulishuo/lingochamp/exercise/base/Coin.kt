/*
 * Immutable serializable record of coin reward amounts, their total, and a streak count.
 */
package com.liulishuo.lingochamp.exercise.base

import java.io.Serializable

data class Coin(
    val originalCount: Int,
    val timeReward: Int,
    val streakReward: Int,
    val totalCoin: Int,
    val streak: Int
) : Serializable
