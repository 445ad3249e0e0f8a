/*
 * Pairs an object key with a token type, and both can be changed later.
 */
package com.liulishuo.flutter_center.model

data class AwsURLModel(
    var key:String,
    var tokenType: String
)
