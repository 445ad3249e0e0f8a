/*
 * Extension helpers that read an Activity's category, effective type number and id as plain
 * values, defaulting to 0 when a field is null.
 */
package com.liulishuo.lingochamp.exercise.base.util

import com.liulishuo.core_course.ActivityType
import com.liulishuo.core_course.PBPreActivity
import com.liulishuo.lq.Activity

fun Activity.getCategoryValue() = category?.value ?: 0

/**
 * A non-null presentation kind takes priority over type; an unrecognised kind yields 0 even if
 * type is set.
 */
fun Activity.getActivityTypeValue() = if (content?.presentation?.kind != null) {
  when (content?.presentation?.kind) {
    PBPreActivity.Kind.AUDIO -> ActivityType.Enum.PRES_AUDIO.value
    PBPreActivity.Kind.VIDEO -> ActivityType.Enum.PRES_VIDEO.value
    PBPreActivity.Kind.READING -> ActivityType.Enum.PRES_READING.value
    else -> 0
  }
} else {
  type?.value ?: 0
}

/**
 * Throws if id is null; a negative id prints as unsigned, e.g. -1 becomes 18446744073709551615.
 */
@ExperimentalUnsignedTypes
fun Activity.getIdString(): String = id!!.toULong().toString()
