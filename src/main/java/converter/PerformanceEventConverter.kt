package converter

import com.liulishuo.lingochamp.exercise.base.data.cache.model.ActivityEventModel
import com.liulishuo.premium_course.performance.PerformanceEvent

/** The upload form of one cached exercise event. */
fun ActivityEventModel.toPerformanceEvent(): PerformanceEvent =
    PerformanceEvent.Builder()
        .id(id)
        .pre_id(preId)
        .group_id(groupId)
        .activity_id(activityId)
        .activity_type(activityType)
        .activity_category(activityCategory)
        .type(type)
        .action(action)
        .flag(flag)
        .created_at_ms(createdAtMs)
        .score(score)
        .build()
