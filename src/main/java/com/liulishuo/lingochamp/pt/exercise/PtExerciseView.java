package com.liulishuo.lingochamp.pt.exercise;

import com.liulishuo.lingochamp.cccore.agent.AgentCenter;
import com.liulishuo.lingochamp.exercise.base.data.ActivityData;
import com.liulishuo.lingochamp.exercise.base.ui.DimensionListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Contract for the screen that runs a pt exercise, on top of DimensionListener's callbacks. It
 * exposes read-only progress state: the current index, whether the answer is shown and whether
 * another item follows. It offers several ways to defer a Runnable: until ready, at an index,
 * after a delay in milliseconds or after an animation. It also holds a completion listener with
 * finishExercise, and calls that change what is shown: binding an AgentCenter with ActivityData,
 * loading, result, title, duration, skip, dialogs and prompts, score updates and audio playback.
 * Button callbacks are Kotlin Function0 values and may be null.
 */
public interface PtExerciseView extends DimensionListener {
  /* common static state */
  int getCurrentIndex();

  boolean isAnswerShown();

  boolean hasNext();

  /* delayed event handler */
  void runWhenReady(@NotNull final Runnable r);

  void runAt(final int index, @NotNull final Runnable r);

  void scheduleAt(final int index, @NotNull final Runnable r);

  void runDelayed(final int mills, @NotNull final Runnable r);

  void runAfterAnimation(@NotNull final Runnable r);

  /* independent event handler */
  void setOnCompleteListener(@NotNull Function0<Unit> l);

  void finishExercise();

  /* status change */
  void bindData(@NotNull AgentCenter agentCenter, @NotNull ActivityData activityData);

  void resetState();

  void hideLoading();

  void showResult();

  void setTitle(@NotNull String title);

  void showDownloading(int titleId);

  void setDuration(long duration);

  void setSkipEnabled(boolean enabled);

  void showDialog(boolean cancelable, int msgResId, int opBtnTxt,
      @Nullable Function0<Unit> op, @Nullable Function0<Unit> cn);

  void showTip(int msgResId, @Nullable Function0<Unit> ok, @Nullable Function0<Unit> cancel);

  void showPrompt(boolean once, int res, @Nullable Function0<Unit> negativeListener,
      @Nullable Function0<Unit> passiveListener);

  void updateScore(int delta, int total, int deltaStars);

  void playAudio(@NotNull String localAudioPath, @NotNull Runnable playRunnable);
}
