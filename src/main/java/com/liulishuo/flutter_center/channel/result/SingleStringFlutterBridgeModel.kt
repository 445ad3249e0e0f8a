/*
 * Wraps one nullable String result that is returned across the channel.
 */
package com.liulishuo.flutter_center.channel.result

data class SingleStringFlutterBridgeModel(
    var result: String? = null,
)
