/*
 * Gives an agent a non-null name that callers can read.
 */
package com.liulishuo.lingochamp.cccore.agent;

import org.jetbrains.annotations.NotNull;

public interface NamedAgent {
    @NotNull
    String getName();
}
