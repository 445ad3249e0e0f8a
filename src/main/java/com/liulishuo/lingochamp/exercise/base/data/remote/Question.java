/*
 * Enumerates question kinds; the two placeholder constants give COMP_TIP_FEEDBACK ordinal 8
 * instead of 6.
 */
package com.liulishuo.lingochamp.exercise.base.data.remote;

public enum Question {
    UNKNOWN,
    TIPS_USEFUL,
    TIPS_REQUEST,
    LESSON_HARD_LEVEL,
    LESSON_SATISFACTION,
    ACTIVITY_FEEDBACK,
    PLACE_HOLDER_6,
    PLACE_HOLDER_7,
    COMP_TIP_FEEDBACK,
}
