package com.liulishuo.flutter_center.model

/**
 * 下载scorer的入参
 *
 * */
data class ScorerDownloadParamModel(
    val id: String,
    val lang: String
)
