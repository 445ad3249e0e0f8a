/*
 * Holds one process-wide mutable set of strings, created empty when the class loads. getEntries
 * returns that live set, so every caller's additions and removals are shared.
 */
package com.liulishuo.lingochamp.exercise.base.util;

import java.util.HashSet;

import org.jetbrains.annotations.NotNull;

public final class ExerciseStringSet {
    @NotNull
    public static final ExerciseStringSet instance;
    @NotNull
    private static HashSet<String> entries;

    @NotNull
    public final HashSet<String> getEntries() {
        return entries;
    }

    private ExerciseStringSet() {
    }

    static {
        instance = new ExerciseStringSet();
        entries = new HashSet<String>();
    }
}
