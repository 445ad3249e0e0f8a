/*
 * Plays the current sentence's audio before the read-question step continues. On start it points
 * the shared sentence player at the processor's current sentence, and it calls the base start only
 * when show() completes. Stopping runs the base stop and then unsubscribes, so a pending show no
 * longer triggers the base start.
 */
package com.liulishuo.lingochamp.exercise.dicatation

import com.liulishuo.lingochamp.center.base.CompletionObserver
import com.liulishuo.lingochamp.exercise.base.agent.CommonReadQuestionAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import rx.Subscription

class DictationReadQuestionAgent(
  private val processor: DictationProgress,
  private val sentenceAudioEntity: AudioPlayerEntity,
  activityConfig: ActivityConfig
) : CommonReadQuestionAgent(sentenceAudioEntity, activityConfig) {

  private var readSubscription: Subscription? = null

  override fun onReadQuestionStart() {
    with(processor) {
      sentenceAudioEntity.setUrl(currentSentence.audioUrl)
      readSubscription = sentenceAudioEntity.show()
          .subscribe(CompletionObserver {
            super.onReadQuestionStart()
          })
    }
  }

  override fun onStopReadQuestion() {
    super.onStopReadQuestion()
    readSubscription?.unsubscribe()
  }
}
