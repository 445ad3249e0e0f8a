/*
 * Pairs a YoutubeShareModel payload with a type defaulting to "lingoVideoCourse".
 */
package com.liulishuo.lingochamp.videocourse.model

class YoutubeShareRequestModel(
    var type: String = "lingoVideoCourse",
    var data: YoutubeShareModel
)
