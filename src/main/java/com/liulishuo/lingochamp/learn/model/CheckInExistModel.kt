/*
 * Holds one flag that says whether a check-in exists.
 */
package com.liulishuo.lingochamp.learn.model

data class CheckInExistModel(
    val exist: Boolean
)
