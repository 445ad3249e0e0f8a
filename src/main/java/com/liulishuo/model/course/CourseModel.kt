/*
 * Parcelable, Gson-mapped course record whose JSON key resourceId fills id; derived getters pick a
 * display title and detect the top-select tag. Equality and hashing are hand-written and cover
 * only id, titles, description, level, cover, lesson count, free flag, status and tags, so
 * pbString, courseETag, topicName and levelId never affect them.
 */
package com.liulishuo.model.course

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName
/**
 * 前台所使用的课程数据模型
 */
@Parcelize
data class CourseModel(
    @SerializedName("resourceId") var id: String,
    var title: String? = null,
    var localizedTitle: String? = null,
    var localizedDescription: String? = null,
    var localizedLevel: String? = null,
    var coverUrl: String? = null,
    var totalLessonsCount: Int = 0,
    var isFree: Boolean = true,
    var pbString: String? = null,
    @Deprecated(message = "eTag 字段废弃，OKHttp 自动支持 eTag")
    var courseETag: String? = null,
    var status: CourseStatus = CourseStatus.PUBLISHED,
    var tags: MutableList<String>? = null,
    var topicName: String? = null,
    var levelId: String? = null
) : Parcelable {

    /**
     * Builds a course with an empty id and every other property at its default.
     */
    constructor() : this("")

    /**
     * Only a null localizedTitle falls back to title; an empty localizedTitle is kept, unlike
     * CategoryModel's ifEmpty fallback.
     */
    val uILocalizedTitle: String?
        get() = localizedTitle ?: title

    /**
     * Exact, case-sensitive match on the "Top Select" tag; null tags yield false.
     */
    val isTopSelectCourse: Boolean
        get() = tags?.contains(TAG_TOP_SELECT_COURSE) == true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CourseModel

        if (id != other.id) return false
        if (title != other.title) return false
        if (localizedTitle != other.localizedTitle) return false
        if (localizedDescription != other.localizedDescription) return false
        if (localizedLevel != other.localizedLevel) return false
        if (coverUrl != other.coverUrl) return false
        if (totalLessonsCount != other.totalLessonsCount) return false
        if (isFree != other.isFree) return false
        if (status != other.status) return false
        // Tags compare by list contents, not by identity.
        if (tags != other.tags) return false

        return true
    }

    /**
     * Hashes the same fields that equals compares, so equal objects hash alike; each step
     * multiplies the running result by 31 before adding the next field.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (localizedTitle?.hashCode() ?: 0)
        result = 31 * result + (localizedDescription?.hashCode() ?: 0)
        result = 31 * result + (localizedLevel?.hashCode() ?: 0)
        result = 31 * result + (coverUrl?.hashCode() ?: 0)
        result = 31 * result + totalLessonsCount
        result = 31 * result + isFree.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + (tags?.hashCode() ?: 0)
        return result
    }

    companion object {
        private const val TAG_TOP_SELECT_COURSE = "Top Select"
    }
}
