/*
 * Defines a mapper that turns an Activity, an exercise type and an optional session type into an
 * ActivityData, which may be null, plus a static helper that applies default-argument flags before
 * it delegates to map.
 */
package com.liulishuo.lingochamp.exercise.base.util;

import com.liulishuo.core_course.SessionType;
import com.liulishuo.lingochamp.exercise.base.data.ActivityData;
import com.liulishuo.lq.Activity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Maps Activity objects to our model objects
 */
public interface ActivityDataMapper {
    @Nullable
    ActivityData map(@NotNull Activity activity, @NotNull ExerciseType type, @Nullable SessionType.Enum sessionType);

    final class ActivityDataMapperImpls {
        /**
         * Bit 4 of flags replaces the session type with null before map is called. A non-null
         * extra throws instead of mapping.
         */
        public static ActivityData mapWithDefaults(ActivityDataMapper mapper, Activity activity, ExerciseType type, SessionType.Enum sessionType, int flags, Object extra) {
            if ((flags & 4) != 0) {
                sessionType = null;
            }
            if (extra == null) {
                return mapper.map(activity, type, sessionType);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: map");
        }
    }
}
