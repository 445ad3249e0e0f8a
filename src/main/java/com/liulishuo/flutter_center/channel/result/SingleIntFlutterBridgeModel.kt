/*
 * Wraps one nullable Int result that is returned across the channel.
 */
package com.liulishuo.flutter_center.channel.result

data class SingleIntFlutterBridgeModel(
    var result: Int? = null,
)
