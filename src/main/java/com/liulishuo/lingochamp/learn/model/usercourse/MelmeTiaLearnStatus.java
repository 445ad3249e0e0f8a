/*
 * Enumerates four course learning states, with UNKNOWN declared first.
 */
package com.liulishuo.lingochamp.learn.model.usercourse;

public enum MelmeTiaLearnStatus {
    UNKNOWN,
    LEARNING,
    LEARNED,
    DELETED,
}
