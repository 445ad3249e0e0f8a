/*
 * Wraps one nullable Long result that is returned across the channel.
 */
package com.liulishuo.flutter_center.channel.result

data class SingleLongFlutterBridgeModel(
    var result: Long? = null,
)
