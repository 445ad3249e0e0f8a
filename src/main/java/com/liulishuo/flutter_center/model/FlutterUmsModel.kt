package com.liulishuo.flutter_center.model

/**
 * Each call without params gets its own new empty map, typed as MutableMap (doUserAction adds flags to it).
 */
data class FlutterUmsModel(
    var pageName: String = "",
    var category: String = "",
    var action: String = "",
    var addToFB: Boolean = false,
    var addToFirebase: Boolean = false,
    var params: MutableMap<String, String> = mutableMapOf()
)
