/*
 * Carries one field: an activity code string.
 */
package com.liulishuo.center.model

data class JoinActivityRequestModel(
        val activityCode:String
)
