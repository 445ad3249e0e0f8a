/*
 * Plays the question audio and then, if present, the option audio before ending the read-question
 * phase. onReadQuestionStart wires tap handlers on both players and then starts playback. Each
 * handler rewinds its own clip if it is playing; otherwise it plays the clip only when the other
 * player is not playing, so a tap does not start one clip over the other. When canRedoReadQuestion
 * is false, each player is disabled after its clip finishes. Every success and error path ends in
 * finishReadQuestion.
 */
package com.liulishuo.lingochamp.exercise.match

import com.liulishuo.lingochamp.cccore.entity.PlayerEntity
import com.liulishuo.lingochamp.exercise.base.agent.CommonReadQuestionAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.subscribePlayback
import app.ums.Assembler
import app.ums.UmsEventDispatcher
import logging.Logger2

class MatchReadQuestionAgent(
    private val readQuestionPlayerEntity: AudioPlayerEntity,
    private val activityConfig: ActivityConfig,
    private val readOptionPlayerEntity: AudioPlayerEntity?
) : CommonReadQuestionAgent(
    readQuestionPlayerEntity, activityConfig
) {
    override val name: String
        get() = "match_read_question_agent"

    /**
     * Listeners are set before playback starts, so taps during the first play are already handled.
     */
    override fun onReadQuestionStart() {
        setupReadQuestionEntity()
        setupReadOptionEntity()
        readQuestion()
    }

    override fun onStopReadQuestion() {
        super.onStopReadQuestion()
        // The base class only knows the question player, so the option clip is stopped here too;
        // this does nothing when there is no option player.
        readOptionPlayerEntity?.stopAsync()?.await()
    }

    private fun setupReadQuestionEntity() {
        // click to replay sound
        readQuestionPlayerEntity.setOnControlClickListener {
            with(readQuestionPlayerEntity) {
                // Tapping while the clip plays rewinds it to the start instead of starting a
                // second playback.
                if (playerState == PlayerEntity.PlayerState.PLAYING) {
                    seekToPosition(0)
                } else if (readOptionPlayerEntity?.playerState != PlayerEntity.PlayerState.PLAYING) {
                    subscribePlayback(this)
                }
            }

            // The click event is sent on every tap, even a tap ignored because the option clip is
            // playing.
            UmsEventDispatcher.createBuilder("click_audio_play").attachAssembler(Assembler())
                .withDefaults().withContext().withExtras().build().send()
        }
        // The player is enabled again at each start because readQuestion disables it after
        // playback when canRedoReadQuestion is false; the option player is not re-enabled here.
        readQuestionPlayerEntity.setEnabled(true)
    }

    private fun setupReadOptionEntity() {
        readOptionPlayerEntity?.apply {
            setOnControlClickListener {
                with(this) {
                    if (playerState == PlayerEntity.PlayerState.PLAYING) {
                        seekToPosition(0)
                    } else if (readQuestionPlayerEntity.playerState != PlayerEntity.PlayerState.PLAYING) {
                        subscribePlayback(this)
                    }
                }
            }
        }
    }

    private fun readQuestion() {
        subscribePlayback(
            readQuestionPlayerEntity,
            {
                if (!activityConfig.canRedoReadQuestion) {
                    readQuestionPlayerEntity.setEnabled(false)
                }

                // Without an option clip the phase ends right after the question clip.
                if (readOptionPlayerEntity == null) {
                    finishReadQuestion()
                } else {
                    subscribePlayback(
                        readOptionPlayerEntity, {
                            // finishReadQuestion runs before the option player is disabled, the
                            // reverse of the order used for the question player.
                            finishReadQuestion()
                            if (!activityConfig.canRedoReadQuestion) {
                                readOptionPlayerEntity.setEnabled(false)
                            }
                        }, {
                            // An option playback error still finishes the phase, so a failing clip
                            // does not stall it.
                            Logger2.error(
                                "MatchFragment",
                                "subscribePlayback readQuestionPlayerEntity error: $it ${it.message}"
                            )
                            finishReadQuestion()
                        })
                }
            },
            {
                // A question playback error skips the option clip and ends the phase at once.
                Logger2.error("MatchFragment", "subscribePlayback error: $it ${it.message}")
                finishReadQuestion()
            }
        )
    }
}
