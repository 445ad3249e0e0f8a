/*
 * Wraps one nullable Float result that is returned across the channel.
 */
package com.liulishuo.flutter_center.channel.result

data class SingleFloatFlutterBridgeModel(
    var result: Float? = null,
)
