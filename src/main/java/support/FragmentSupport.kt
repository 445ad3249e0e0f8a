package support

import com.liulishuo.lingochamp.exercise.base.data.ActivityData

/** Whether FragmentFactory has an exercise fragment for this activity (every type but UNKNOWN). */
fun isFragmentSupported(activityData: ActivityData): Boolean =
    activityData.dataType != ActivityData.ActivityDataType.UNKNOWN
