package com.liulishuo.lingochamp.videocourse.model

class YoutubeShareModel(
    var title: String? = null,
    var localizedTitle: String? = null,
    var youtubeVideoSource: YoutubeVideoSourceModel? = null,
    var sentences: List<YoutubeShareSentenceModel>? = null,
    var videoCourseId: String? = null,
    var nickname: String? = null,
    var avatar: String? = null,
    var coverUrl: String? = null,
    var language: String? = null,
    var copyRight: CopyRightModel? = CopyRightModel()
)
