/*
 * Serializable pair of start and end strings, with no format checking.
 */
package com.liulishuo.center.model

import java.io.Serializable

data class TimeModel(
    var startAt: String,
    var endAt: String
) :Serializable
