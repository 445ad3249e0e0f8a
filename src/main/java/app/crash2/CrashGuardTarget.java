/*
 * Something with a non-null name that reacts when a crash is reported for it.
 */
package app.crash2;

import org.jetbrains.annotations.NotNull;

public interface CrashGuardTarget {
    @NotNull
    String getName();

    void handleCrash();
}
