/*
 * Mutable upload payload for a level test, with part and activity lists left null unless assigned.
 */
package com.liulishuo.lingochamp.lt.model

data class LevelTestUploadRequestModel(
    var levelIndex: Int = 0,
    var id: String? = null,
    var resultNum: Int = 0,
    var score: Int = 0,
    var parts: ArrayList<RequestPartModel>? = null,
    var resultActivities: ArrayList<TestActivity>? = null
)
