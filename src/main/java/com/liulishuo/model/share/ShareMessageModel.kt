package com.liulishuo.model.share

/**
 * 分享的消息内容
 * type 为类型，目前支持:
 *  - pronunciationReport ：发音报告
 * data 为消息内容主体
 */
data class ShareMessageModel(
    val type: String,
    val data: Any
) {

    companion object {
        /**
         * The type value to use when data is a SharePronunciationReportModel.
         */
        const val SHARE_TYPE_PRONUNCIATION_REPORT = "pronunciationReport"
    }
}
