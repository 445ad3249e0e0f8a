/*
 * Adapts protobuf video clips to ClipSubtitle, treating a missing start or end time as 0 and
 * widening both to Long.
 */
package app.subtitle

import com.liulishuo.core_course.PBVideoClip
import com.liulishuo.lingochamp.course.assets.ClipSubtitle

val PBVideoClip.endAt: Int
    get() = end_at ?: 0

val PBVideoClip.startAt: Int
    get() = start_at ?: 0

fun PBVideoClip.toSubtitle(): ClipSubtitle =
    ClipSubtitle(
        startAt.toLong(),
        endAt.toLong(),
        rich_text
    )
