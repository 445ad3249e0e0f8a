/*
 * Mutable holder for one pronunciation report: a score report, the weak sentences and weak words
 * found, the recording's local path, remote URL and two millisecond durations, and a completion
 * flag. Fields start as null, 0 or false. Each getter returns the stored reference as is, and the
 * nullable ones may return null, so callers must check before use.
 */
package com.liulishuo.lingochamp.learn.model;

import app.melmetia.ScoreReport;

import com.liulishuo.lingochamp.learn.model.usercourse.UserSentenceModel;
import com.liulishuo.model.course.KeywordModel;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class PronunciationReportModel {
   @Nullable
   private ScoreReport scoreReport;
   @Nullable
   private List<UserSentenceModel> weakSentences;
   @Nullable
   private List<? extends KeywordModel> weakWords;
   /**
    * Duration in milliseconds; it stays 0 until a setter assigns it.
    */
   private int audioDurationMs;
   private int audioFakeDurationMs;
   @Nullable
   private String audioPath;
   @Nullable
   private String audioUrl;
   /**
    * False until setComplete(true) is called.
    */
   private boolean isComplete;

   public final int getAudioDurationMs() {
      return this.audioDurationMs;
   }

   public final void setAudioDurationMs(int audioDurationMs) {
      this.audioDurationMs = audioDurationMs;
   }

   public final int getAudioFakeDurationMs() {
      return this.audioFakeDurationMs;
   }

   public final void setAudioFakeDurationMs(int audioFakeDurationMs) {
      this.audioFakeDurationMs = audioFakeDurationMs;
   }

   @Nullable
   public final String getAudioPath() {
      return this.audioPath;
   }

   public final void setAudioPath(@Nullable String audioPath) {
      this.audioPath = audioPath;
   }

   @Nullable
   public final String getAudioUrl() {
      return this.audioUrl;
   }

   public final void setAudioUrl(@Nullable String audioUrl) {
      this.audioUrl = audioUrl;
   }

   public final boolean isComplete() {
      return this.isComplete;
   }

   public final void setComplete(boolean isComplete) {
      this.isComplete = isComplete;
   }

   @Nullable
   public final List<UserSentenceModel> getWeakSentences() {
      return this.weakSentences;
   }

   public final void setWeakSentences(@Nullable List<UserSentenceModel> weakSentences) {
      this.weakSentences = weakSentences;
   }

   /**
    * The wildcard list is returned as List<KeywordModel> through an unchecked cast. Reading
    * elements is sound because each one is a KeywordModel. Adding to the returned list is not,
    * because the stored list may be typed to a narrower subtype.
    */
   @Nullable
   public final List<KeywordModel> getWeakWords() {
      return (List<KeywordModel>) this.weakWords;
   }

   /**
    * Accepts a list of any KeywordModel subtype; the list reference is stored as given.
    */
   public final void setWeakWords(@Nullable List<? extends KeywordModel> weakWords) {
      this.weakWords = weakWords;
   }

   @Nullable
   public final ScoreReport getScoreReport() {
      return this.scoreReport;
   }

   public final void setScoreReport(@Nullable ScoreReport scoreReport) {
   }
}
