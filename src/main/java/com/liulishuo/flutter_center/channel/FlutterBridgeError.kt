/*
 * Holds the error code and message that FlutterChannelBridge reports when a reflective bridge call
 * fails.
 */
package com.liulishuo.flutter_center.channel

enum class FlutterBridgeError {
    INVOKE_ERROR {
        override var errorCode: String = "1000"
        override var errorMessage: String = "Native invoke error"
    };

    abstract var errorCode: String
    abstract var errorMessage: String
}
