package mapper

import com.liulishuo.lingochamp.exercise.base.data.cache.model.ActivityEventModel
import com.liulishuo.lingochamp.exercise.base.data.event.CCEvent

/** The row an exercise event is stored as in the performance database, under [performanceId]. */
fun CCEvent.asPerformanceEvent(performanceId: String): ActivityEventModel = ActivityEventModel(
    id = id ?: java.util.UUID.randomUUID().toString(),
    performanceId = performanceId,
    preId = preId ?: "",
    groupId = groupId ?: java.util.UUID.randomUUID().toString(),
    activityId = activityId ?: "",
    activityType = activityType,
    activityCategory = activityCategory,
    type = type,
    action = action,
    flag = flag,
    createdAtMs = createdAtMs,
    score = score
)
