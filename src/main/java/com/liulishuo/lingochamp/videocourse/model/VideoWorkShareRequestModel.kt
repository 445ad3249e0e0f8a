/*
 * Plain class, without data-class equality, pairing a share payload with a type defaulting to "1"
 * and an optional uid.
 */
package com.liulishuo.lingochamp.videocourse.model

class VideoWorkShareRequestModel(
    var type: String = "1",
    var data: LingoVideoWorkShareModel,
    var uid: String? = null
)
