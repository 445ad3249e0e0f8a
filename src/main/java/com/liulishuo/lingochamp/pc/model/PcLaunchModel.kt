/*
 * Holds the ids, titles, indexes and flags that describe a lesson launch, and flattens them into
 * string key/value pairs through toStringMap.
 */
package com.liulishuo.lingochamp.pc.model

data class PcLaunchModel(
    var lessonId: String,
    var levelId: String,
    var unitId: String,
    var title: String,
    var localizedTitle: String,
    var levelIndex: Int,
    var unitIndex: Int,
    var lessonIndex: Int,
    var sessionType: Int,
    var sessionKind: Int,
    var isLastLessonOfUnit: Boolean,
    var isOtherUnitsFinished: Boolean,
    var hasLearnedBefore: Boolean
) {
    /**
     * Builds a new mutable map on each call, turning numbers and booleans into text with toString
     * (levelIndex 3 becomes "3", true becomes "true"). lessonIndex is not added, and the fixed
     * fromNativePc entry is always "true".
     */
    fun toStringMap(): MutableMap<String, String> {
        return mutableMapOf(
            "lesson_id" to lessonId,
            "level_id" to levelId,
            "unit_id" to unitId,
            "level_index" to levelIndex.toString(),
            "title" to title,
            "localized_title" to localizedTitle,
            "unit_index" to unitIndex.toString(),
            "session_type" to sessionType.toString(),
            "session_kind" to sessionKind.toString(),
            "is_last_lesson_of_unit" to isLastLessonOfUnit.toString(),
            "is_other_units_finished" to isOtherUnitsFinished.toString(),
            "has_learned_before" to hasLearnedBefore.toString(),
            "fromNativePc" to "true"
        )
    }
}
