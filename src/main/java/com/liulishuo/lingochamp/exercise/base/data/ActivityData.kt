/*
 * Holds one exercise activity's identity, type codes, config and downloadable assets, with an
 * optional link back to its lesson. The no-argument constructor leaves `dataType` as UNKNOWN and
 * `lesson` null. The secondary constructor is the only code here that sets either, because both
 * have private setters.
 */
package com.liulishuo.lingochamp.exercise.base.data

import asset.download.Asset
import com.liulishuo.core_course.ActivityCategory
import com.liulishuo.core_course.ActivityType

open class ActivityData() {
    /**
     * This is `lateinit`, so reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activityId: String
    var activityType: ActivityType.Enum? = null
    var dataType: ActivityDataType = ActivityDataType.UNKNOWN
        private set

    var order: Int = -1
    var category: Int = ActivityCategory.Enum.UNKNOWN.value

    var config: ActivityConfig = ActivityConfig()
    /**
     * The list reference is final, but its contents grow through `addAsset` or direct mutation.
     */
    val assets = mutableListOf<Asset>()

    var lesson: LessonData? = null
        private set

    fun addAsset(asset: Asset) {
        assets.add(asset)
    }

    // Intentionally does nothing.
    fun reserved(value: Int) {
    }

    /**
     * It delegates to the no-argument constructor first, so all field defaults are in place before
     * `lesson` and `dataType` are overwritten.
     */
    constructor(data: LessonData, type: ActivityDataType) : this() {
        lesson = data
        dataType = type
    }

    enum class ActivityDataType {
        MCP,
        NUMBER,
        BUBBLE,
        CLOZE,
        MCQ,
        MCA,
        TEXT_SEQUENCE,
        CLICK_AND_DRAG,
        MATCH,
        LOCATING,
        SPOT_ERROR,
        SENTENCE_FRAGMENTS,
        ORAL_READING,
        SENTENCE_REPETITION,
        ROLE_PLAY,
        DICTATION,
        OPEN_QUESTION,
        PRESENT_PIC,
        PRESENT_READING,
        PRESENT_VIDEO,
        UNKNOWN;
    }
}
