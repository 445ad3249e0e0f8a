/*
 * Holds a local file path together with a target key and a token type for an upload.
 */
package com.liulishuo.flutter_center.model

data class AwsUploadModel(
        var filePath: String,
        var key:String,
        var tokenType: String
)
