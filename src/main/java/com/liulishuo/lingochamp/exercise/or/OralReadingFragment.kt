/*
 * Builds the oral reading exercise screen. setupViews takes views from the layout and creates the
 * scorer area, sentence view, picture and question audio players and submit button. It wires them
 * into an AgentFactory whose getters give each agent the pieces it needs, and attaches an
 * OralReadingOutputAgent built from that factory. The answer and rocket agents share the one
 * scorer area. The feedback, rollback, show and teacher-response agents share the one sentence
 * view. Config flags set in onInitArguments are read as these pieces are built; for example,
 * autoRecord goes into EngzoScorerData.
 */
package com.liulishuo.lingochamp.exercise.or

import android.os.Bundle
import android.view.View
import app.recordview.WaveformRecordingUi
import app.recorder.ScoringRecorder
import com.liulishuo.lingochamp.cccore.agent.AgentFactory
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.agent.CommonActivityTipsAgent
import com.liulishuo.lingochamp.exercise.base.agent.CommonRollbackAgent
import com.liulishuo.lingochamp.exercise.base.agent.CommonShowAgent
import com.liulishuo.lingochamp.exercise.base.agent.TipSentence
import com.liulishuo.lingochamp.exercise.base.agent.TransitionTeacherResponseAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.entity.AudioPathProvider
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.BottomSubmitPresenter
import com.liulishuo.lingochamp.exercise.base.entity.EngzoAudioScorerArea
import com.liulishuo.lingochamp.exercise.base.entity.EngzoScorerData
import com.liulishuo.lingochamp.exercise.base.ui.BaseCCFragment
import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.PictureAudioProxy
import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.PrettyCircleAudioPlayerControl
import com.liulishuo.lingochamp.exercise.base.ui.view.widget.WaveformView
import com.liulishuo.lingochamp.exercise.base.util.ScorerFactory
import com.liulishuo.lingochamp.ui.widget.PrettyCircleAudioPlayer
import report.EngzoReportColorizer
import valrobex.SentenceStemEntity

class OralReadingFragment : BaseCCFragment<OralReadingLessonData>() {
    override fun getLayoutId() = R.layout.fragment_oral_reading

    /**
     * The flags are set after the super call, so both end up true whatever that call left in
     * activityConfig.
     */
    override fun onInitArguments(arguments: Bundle?, savedInstanceState: Bundle?) {
        super.onInitArguments(arguments, savedInstanceState)
        activityConfig.run {
            autoRecord = true
            answerAfterReadQuestion = true
        }
    }

    /**
     * Uses requireView, so it throws IllegalStateException if called before the fragment's view
     * exists; the same holds for the other builders below.
     */
    private fun createSentenceView(): SentenceStemEntity {
        return SentenceStemEntity(data.picturePath, data.scorableSentence.text, requireContext(),
                requireView().findViewById(R.id.sentence_root), requireView().findViewById(R.id.result_text),
                requireView().findViewById(R.id.picture), requireView().findViewById(R.id.score), exerciseContext.soundEffectManager, activityConfig)
    }

    /**
     * PictureAudioProxy pairs the circle player control with the picture view. canRedoReadQuestion
     * decides whether the question audio may be replayed from this player.
     */
    private fun createPictureAudioEntity(): AudioPlayerEntity {
        val playerView: PrettyCircleAudioPlayer = requireView().findViewById(R.id.audio_player)
        return AudioPlayerEntity(requireContext(),
                lifecycle,
                data.audioPath,
                PictureAudioProxy(PrettyCircleAudioPlayerControl(playerView),
                        requireView().findViewById(R.id.picture)),
                activityConfig.canRedoReadQuestion)
    }

    /**
     * The recorder wraps a sentence scorer for data.scorableSentence, and every report it produces
     * is passed through EngzoReportColorizer.parseReport. EngzoScorerData carries the autoRecord
     * flag forced on in onInitArguments. The audio path provider is keyed by data.audioId.
     */
    private fun setupScorerEntity(): EngzoAudioScorerArea {
        val recordingLayout = requireView().findViewById<View>(R.id.recording_layout)
        val waveformRecording: WaveformView = requireView().findViewById(R.id.waveform_recording)
        return EngzoAudioScorerArea(
                WaveformRecordingUi(waveformRecording, recordingLayout),
                exerciseContext.soundEffectManager,
                ScoringRecorder(ScorerFactory.createSentenceScorer(requireContext(), data.scorableSentence) {
                    EngzoReportColorizer.parseReport(it)
                }),
                EngzoScorerData(data.scorableSentence, activityConfig.autoRecord),
                eventHandler,
                AudioPathProvider()
                        .setAudioId(data.audioId)).apply {
            // Copies the lesson's id, activity type and category onto the scorer area after
            // construction.
            sessionId = data.id
            index = data.activityType
            activityCategory = data.activityCategory
        }
    }

    private fun createNextEntity(): BottomSubmitPresenter {
        return BottomSubmitPresenter(requireView().findViewById(R.id.next))
    }

    /**
     * A second player for the same data.audioPath, with no proxy view, used only by the
     * teacher-response agent.
     */
    private fun createQuestionAudioEntity(): AudioPlayerEntity {
        return AudioPlayerEntity(requireContext(), lifecycle, data.audioPath)
    }

    override fun setupViews() {
        val scorerEntity = setupScorerEntity()
        val sentenceView = createSentenceView()
        val pictureAudioEntity = createPictureAudioEntity()
        val bottomSubmitPresenter = createNextEntity()
        val questionAudioEntity = createQuestionAudioEntity()
        // Built once outside the factory, so createAnswerAgent always returns this instance. The
        // other getters build a new agent on each call.
        val orAnswer = ORAnswerAgent(scorerEntity)
        val orAgentFactory = object : AgentFactory() {
            override fun getActivityTipsAgent(): CommonActivityTipsAgent {
                return CommonActivityTipsAgent(requireActivity(), TipSentence.factory.createFromTips(data.tips), 1, activityId)
            }

            override fun getAnswerAgent(): ORAnswerAgent {
                return orAnswer
            }

            // Each call builds a new rocket agent, but all of them act on the same scorerEntity
            // that orAnswer listens to.
            override fun getRocketAgent(): OrRockAgent {
                return OrRockAgent(scorerEntity, requireActivity())
            }

            // The feedback agent gets secondaryListener, while the show agent gets
            // primaryListener.
            override fun getFeedbackAgent(): OralReadingFeedbackAgent {
                return OralReadingFeedbackAgent(sentenceView, activityConfig,
                        pictureAudioEntity, data.scorableSentence,
                        secondaryListener)
            }

            override fun getRollbackAgent(): CommonRollbackAgent {
                return CommonRollbackAgent(sentenceView,
                        activityConfig,
                        exerciseContext.soundEffectManager)
            }

            override fun getShowAgent(): CommonShowAgent {
                return CommonShowAgent(sentenceView, primaryListener)
            }

            override fun getTeacherResponseAgent(): TransitionTeacherResponseAgent {
                return TransitionTeacherResponseAgent(
                        activityId,
                        sentenceView,
                        bottomSubmitPresenter,
                        questionAudioEntity)
            }
        }
        // The output agent receives the lesson data, activity id, factory and config, and drives
        // the agents through the factory.
        attachAdapter(OralReadingOutputAgent(data, activityId, orAgentFactory, activityConfig))
    }

    companion object {
        /**
         * Creates the fragment and stores the lesson data and config on it through
         * setLessonArguments.
         */
        fun newInstance(data: OralReadingLessonData, activityConfig: ActivityConfig): BaseCCFragment<*> {
            return OralReadingFragment()
                    .apply { setLessonArguments(data, activityConfig) }
        }
    }

}
