/*
 * Feedback agent that counts answer attempts and picks the next step from the result and that
 * count. Each onStartFeedback raises the count and then starts a coin change on a first-try
 * success with threshold at least 1, or a lose-life step on a failure once attempts exceed
 * maxAttempts. Every other case finishes the award output. onFeedbackComplete makes the same
 * choice to pick the matching closing step.
 */
package com.liulishuo.lingochamp.exercise.base.agent;

import answer.Result2;
import app.darwin.event.AwardOutputDoneEvent;
import feedback.EventsKt;
import com.liulishuo.lingochamp.cccore.agent.chain.ResultFeedbackAgent;

public abstract class LimitedRetryAgent<T> extends ResultFeedbackAgent<T> {

  private final int maxAttempts;
  private final int threshold;

  /**
   * Starts at 0 and rises only in onStartFeedback, so it is 1 during the first attempt's feedback.
   */
  private int attempts;

  public LimitedRetryAgent(int maxAttempts, int threshold) {
    this.maxAttempts = maxAttempts;
    this.threshold = threshold;
  }

  protected final int getAttempts() {
    return this.attempts;
  }

  private final int remaining() {
    return this.maxAttempts - getAttempts();
  }

  private final void incrementAttempts() {
    this.attempts++;
  }

  private final boolean isSuccess() {
    return getResult() instanceof Result2.Success;
  }

  /**
   * Strictly greater: with maxAttempts 2, failures on attempts 1 and 2 take the normal path, and
   * the third failure takes the lose-life path.
   */
  protected final boolean exceededMax() {
    return getAttempts() > this.maxAttempts;
  }

  @Override
  public void onFeedbackComplete() {
    Result2<T> result = getResult();

    // 判断 Feedback 之后需要进入哪一步
    if (result instanceof Result2.Success) {

      if (getAttempts() == 1 && threshold >= 1) {
        emitCoinChange();
      } else {
        onAwardFeedbackDone2();
      }

    } else if (result instanceof Result2.Failure) {

      if (exceededMax()) {
        emitPlayLoseLife();
      } else {
        onAwardFeedbackDone2();
      }

    } else {
      onAwardFeedbackDone2();
    }
  }

  @Override
  public void onStartFeedback() {
    super.onStartFeedback();
    // Raised after super.onStartFeedback and before the checks, so getAttempts() == 1 below means
    // the first attempt.
    incrementAttempts();

    Result2<T> result = getResult();

    if (result instanceof Result2.Success) {

      if (getAttempts() == 1) {
        EventsKt.onFirstAttemptSuccess();
      }

      if (getAttempts() == 1 && threshold >= 1) {
        notifyCoinChange(EventsKt.coinAmount(),threshold,-110f);
      } else {
        onAwardOutputDone2();
      }

    } else if (result instanceof Result2.Failure) {

      EventsKt.onFailure();
      if (exceededMax()) {
        emitLoseLife();
      } else {
        onAwardOutputDone2();
      }

    } else {
      onAwardOutputDone2();
    }
  }

  @Override
  public void onAwardOutputDone2() {
    // remaining() is maxAttempts minus attempts, for example 3 - 1 = 2 after a first attempt; the
    // event is sent before the superclass step runs.
    sendEvent(new AwardOutputDoneEvent(remaining(), isSuccess()));
    super.onAwardOutputDone2();
  }
}
