/*
 * Exercise kinds, each carrying a type string equal to its name.
 */
package com.liulishuo.lingochamp.exercise.base.util

enum class ExerciseType(var type: String) {
    PT("PT"),
    LT("LT"),
    PC("PC"),
    TRIAL_TEST("TRIAL_TEST")//体验课
}
