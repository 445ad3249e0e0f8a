/*
 * Contract for a presentation screen. Each play method returns a non-null Completable so steps can
 * be chained, while updateProgress and reset return nothing.
 */
package com.liulishuo.lingochamp.exercise.present;

import org.jetbrains.annotations.NotNull;

import rx.Completable;

public interface PresentController {

    @NotNull
    Completable playEnter(int current, int total, boolean animated);

    @NotNull
    Completable playExit();

    @NotNull
    Completable playCoinAnimation();

    void updateProgress(boolean visible, int right, int total);

    @NotNull
    Completable playSuccess();

    @NotNull
    Completable playFailure();

    void reset();

    @NotNull
    Completable playHint();

    @NotNull
    Completable playScoreAnimation(int score, int total, int earnScore, boolean showNiceWord);
}
