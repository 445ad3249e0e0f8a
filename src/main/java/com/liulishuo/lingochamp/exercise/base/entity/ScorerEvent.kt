/*
 * Defines the outcomes a scorer can emit as answers: an idle result, an error carrying a throwable
 * and a force-submit flag, and a report carrying the scorer report, the recorded audio path and
 * the audio storage. Error and Report compare by value over all their fields. Their hash codes use
 * the usual 31-multiplier combination, so equal events hash alike.
 */
package com.liulishuo.lingochamp.exercise.base.entity

import answer.Answer
import com.liulishuo.lingochamp.exercise.base.data.answerup.AudioStorage
import com.liulishuo.lingochamp.scorer.model.EngzoScorerReport

sealed class ScorerEvent : Answer.BaseAnswer() {
  /**
   * Has no fields and no equals override, so two separate instances are never equal.
   */
  class IdleResult : ScorerEvent()

  class Error(val throwable: Throwable, private val isForceSubmit: Boolean = false) : ScorerEvent() {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Error) return false

      if (throwable != other.throwable) return false
      if (isForceSubmit != other.isForceSubmit) return false

      return true
    }

    override fun hashCode(): Int {
      var result = throwable.hashCode()
      result = 31 * result + (if (isForceSubmit) 1 else 0)
      return result
    }

    override fun toString(): String {
      return "Error(throwable=$throwable, isForceSubmit=$isForceSubmit)"
    }
  }

  class Report(
    val report: EngzoScorerReport,
    val recordAudioFilePath: String?,
    val audioStorage: AudioStorage
  ) : ScorerEvent() {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Report) return false

      if (report != other.report) return false
      if (recordAudioFilePath != other.recordAudioFilePath) return false
      if (audioStorage != other.audioStorage) return false

      return true
    }

    override fun hashCode(): Int {
      var result = report.hashCode()
      // A null path adds 0 to the hash, so two reports with null paths can still be equal.
      result = 31 * result + (recordAudioFilePath?.hashCode() ?: 0)
      result = 31 * result + audioStorage.hashCode()
      return result
    }

    override fun toString(): String {
      return "Report(report=$report, recordAudioFilePath=$recordAudioFilePath, audioStorage=$audioStorage)"
    }
  }
}
