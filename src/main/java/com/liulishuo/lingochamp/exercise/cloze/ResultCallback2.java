/*
 * Callback that takes one result of type T; ClozeView reports each blank's correctness through it.
 */
package com.liulishuo.lingochamp.exercise.cloze;

public interface ResultCallback2<T> {
    void onResult(T result);
}
