/*
 * Pairs a recommendation title with separate lock flags for the normal and premium tiers.
 */
package com.liulishuo.lingochamp.sp.model

data class SpPremiumRecommendModel (
    val title: String,
    val normalLock: Boolean,
    val premiumLock: Boolean,
)
