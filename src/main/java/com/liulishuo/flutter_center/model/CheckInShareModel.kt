/*
 * Carries a file path, analytics model, title and type for sharing a check-in.
 */
package com.liulishuo.flutter_center.model

data class CheckInShareModel(var filePath: String,
                             var umsModel: FlutterUmsModel,
                             var shareTitle: String,
                             var type: String)
