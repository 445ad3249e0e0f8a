/*
 * Converts report models, string lists and enums to and from strings for storage. Each call uses a
 * new Gson instance, and nulls map to fixed fallbacks.
 */
package app.report.json

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.liulishuo.model.course.CourseStatus
import com.liulishuo.report.ScoreReportModel
import com.liulishuo.report.SentenceReportModel
import com.liulishuo.video_course.VideoWorkPrivacy

class ReportJsonConverter {
    fun parseScoreReport(json: String?): ScoreReportModel? {
        return if (json == null) {
            null
        } else {
            Gson().fromJson(json, ScoreReportModel::class.java)
        }
    }

    fun parseStringList(json: String?): List<String> =
        if (json.isNullOrEmpty()) {
            arrayListOf()
        } else object : TypeToken<List<String>>() {}.type.let {
            Gson().fromJson(json, it) as List<String>
        }

    /**
     * Null becomes an empty string, which parseStringList reads back as an empty list rather than
     * null.
     */
    fun listToJson(list: List<String>?): String = if (list == null) "" else Gson().toJson(list)

    fun parseSentenceReports(json: String?): List<SentenceReportModel>? {
        return if (json == null) {
            null
        } else {
            Gson().fromJson(
                json,
                TypeToken.getParameterized(
                    List::class.java,
                    SentenceReportModel::class.java
                )
                    .type
            ) as List<SentenceReportModel>?
        }
    }

    fun statusToInt(status: CourseStatus) = status.ordinal

    /**
     * Ordinals depend on the order in which the enum is declared, so reordering CourseStatus
     * changes what stored numbers mean. An unknown ordinal falls back to PUBLISHED.
     */
    fun statusFromOrdinal(ordinal: Int) = CourseStatus.values().firstOrNull { it.ordinal == ordinal }
        ?: CourseStatus.PUBLISHED

    fun scoreReportToJson(rpt: ScoreReportModel?): String? = if (rpt == null) null else
        Gson().toJson(rpt)

    fun sentenceReportsToJson(list: List<SentenceReportModel>?): String? =
        if (list == null) null else Gson().toJson(list)

    fun privacyToName(privacy: VideoWorkPrivacy?) =
        privacy?.name ?: VideoWorkPrivacy.UNKNOWN.name

    /**
     * Any name that matches no constant, null included, falls back to UNKNOWN, which mirrors
     * privacyToName.
     */
    fun privacyFromName(privacyName: String?) = VideoWorkPrivacy.values().firstOrNull {
        it.name == privacyName
    } ?: VideoWorkPrivacy.UNKNOWN

}
