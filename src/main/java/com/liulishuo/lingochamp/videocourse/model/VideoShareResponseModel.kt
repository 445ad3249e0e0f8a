/*
 * Carries one uid string, which stays empty when none is set.
 */
package com.liulishuo.lingochamp.videocourse.model

class VideoShareResponseModel(
    var uid: String = ""
)
