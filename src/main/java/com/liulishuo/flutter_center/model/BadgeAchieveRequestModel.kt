/*
 * Pairs a badge package code with an integer growth value, and both can be changed.
 */
package com.liulishuo.flutter_center.model

data class BadgeAchieveRequestModel(
        var badgePkgCode: String,
        var growthValue: Int
)
