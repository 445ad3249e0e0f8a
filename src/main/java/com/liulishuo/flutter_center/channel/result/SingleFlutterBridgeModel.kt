/*
 * A generic nullable result wrapper, written as a plain class, so it has no data-class equality.
 */
package com.liulishuo.flutter_center.channel.result

class SingleFlutterBridgeModel<T>(
    var result: T? = null,
)
