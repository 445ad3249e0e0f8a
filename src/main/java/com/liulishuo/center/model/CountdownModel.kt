/*
 * Serializable countdown settings; timeRange has no default, so every construction must pass it.
 */
package com.liulishuo.center.model

import java.io.Serializable

data class CountdownModel(
    var enable: Boolean? = false,
    var type: CountdownType = CountdownType.UNKNOWN,
    var timeRange: TimeModel?
): Serializable
