/*
 * Hosts a sentence-repetition exercise in which the learner sees a picture and sentence, hears
 * prompt audio, and repeats it into a scoring recorder. setupViews builds the view-backed entities
 * from the layout and lesson data, then hands them to an anonymous AgentFactory whose methods
 * build each agent on demand, so several agents share the same entity instances. The
 * SentenceRepetitionAgent adapter built from that factory is attached last. Every entity looks up
 * views through requireView, so setupViews only works once the fragment's view exists.
 */
package com.liulishuo.lingochamp.exercise.sr

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.liulishuo.lingochamp.cccore.agent.AgentFactory
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.agent.CommonActivityTipsAgent
import com.liulishuo.lingochamp.exercise.base.agent.TipSentence
import com.liulishuo.lingochamp.exercise.base.agent.TransitionTeacherResponseAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.entity.AudioPathProvider
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.BottomSubmitPresenter
import com.liulishuo.lingochamp.exercise.base.entity.EngzoScorerData
import com.liulishuo.lingochamp.exercise.base.entity.MultiAudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.SimpleTextStemPictureAndResultTextEntity
import com.liulishuo.lingochamp.exercise.base.ui.BaseCCFragment
import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.PictureAudioProxy
import com.liulishuo.lingochamp.exercise.base.ui.view.widget.WaveformView
import com.liulishuo.lingochamp.exercise.base.util.ScorerFactory
import com.liulishuo.lingochamp.ui.widget.SRCircleAudioPlayer
import com.liulishuo.ui.widget.RoundImageView
import exercise.PictureStemEntity
import exercise.RecordingScorerEntity
import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.SrCircleAudioPlayerAdapter
import app.recorder.ScoringRecorder
import app.recordview.WaveformRecordingUi
import report.EngzoReportColorizer
import app.build.AppContextHolder

class SentenceRepetitionFragment : BaseCCFragment<SentenceRepetitionLessonData>() {

    companion object {

        fun newInstance(
            data: SentenceRepetitionLessonData,
            activityConfig: ActivityConfig
        ): BaseCCFragment<*> {
            val fragment = SentenceRepetitionFragment()
            // Both values go into the fragment through setLessonArguments rather than constructor
            // parameters.
            fragment.setLessonArguments(data, activityConfig)
            return fragment
        }

    }

    override fun getLayoutId() = R.layout.fragment_sentence_repetition

    override fun onInitArguments(
                savedInstanceState: Bundle?, arguments: Bundle?
    ) {
        super.onInitArguments(savedInstanceState, arguments)
        // These override whatever the incoming config held. setupScorerEntity reads autoRecord, so
        // the forced value applies only if this runs before setupViews.
        activityConfig.autoRecord = true
        activityConfig.answerAfterReadQuestion = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun createTextEntity(): SimpleTextStemPictureAndResultTextEntity {
        // The displayed sentence is data.scorableSentence.text, the same sentence the scorer is
        // built from, so the text shown and the text scored stay in step.
        return PictureStemEntity(
            data.picturePath,
            data.scorableSentence.text,
            requireContext(),
            requireView().findViewById(R.id.sentence_root),
            requireView().findViewById<TextView>(R.id.result_text),
            requireView().findViewById<RoundImageView>(R.id.picture),
            requireView().findViewById<TextView>(R.id.score),
            exerciseContext.soundEffectManager, activityConfig
        )
    }

    private fun createAudioEntity(): MultiAudioPlayerEntity {
        val audioControls = requireView().findViewById<ViewGroup>(R.id.audioRoot)
        val audioPlayer = requireView().findViewById<SRCircleAudioPlayer>(R.id.normalSpeedAudioPlayer)
        val slowAudioPlayer = requireView().findViewById<SRCircleAudioPlayer>(R.id.lowSpeedAudioPlayer)
        val control = SrCircleAudioPlayerAdapter(audioPlayer)
        // Only the normal-speed player is tied to the picture view through PictureAudioProxy; the
        // slow-speed control is wrapped on its own.
        val proxy = PictureAudioProxy(control,  requireView().findViewById<ImageView>(R.id.picture))
        val lowSpeedControl = SrCircleAudioPlayerAdapter(slowAudioPlayer)
        val audioPlayerEntity =
            MultiAudioPlayerEntity(
                requireContext(),
                lifecycle,
                data.audioPath,
                audioControls,
                proxy,
                lowSpeedControl, this
            )
        // The replay controls are visible only when the config allows the question to be read
        // again.
        audioPlayerEntity.setControlsVisible(activityConfig.canRedoReadQuestion)
        return audioPlayerEntity
    }

    private fun setupScorerEntity(): RecordingScorerEntity {
        val recordLayout = requireView().findViewById<View>(R.id.recording_layout)
        val waveform = requireView().findViewById<WaveformView>(R.id.waveform_recording)
        val reportFactory = ScorerFactory
        // The scorer targets data.scorableSentence, and each raw result is passed through
        // EngzoReportColorizer.parseReport.
        val scorerRecorder = reportFactory.createSentenceScorer(
            requireContext(),
            data.scorableSentence
        ) { result -> EngzoReportColorizer.parseReport(result) }
        val recorder = ScoringRecorder(scorerRecorder)
        val recordingUi = WaveformRecordingUi(waveform, recordLayout)
        val recordStrategy =
            EngzoScorerData(data.scorableSentence, activityConfig.autoRecord)
        // Scorer events go both to eventHandler and to the listener SRAnswerAgent sets in its init
        // block.
        val entity = RecordingScorerEntity(
            recordingUi, recorder, recordStrategy,
            exerciseContext.soundEffectManager,
            answerCallback = eventHandler,
            myProvider = AudioPathProvider().setAudioId(data.audioId)
        )
        entity.sessionId = data.id
        entity.index = data.activityType
        entity.activityCategory = data.activityCategory
        return entity
    }

    private fun createNextButtonEntity(): BottomSubmitPresenter {
        // The button gets the register text only when the host activity's class name contains
        // "PCTrialSrExerciseActivity"; otherwise null is passed.
        val nextText = if (activity?.localClassName?.contains("PCTrialSrExerciseActivity") == true) {
           AppContextHolder.getString(R.string.trial_sr_register)
        } else null
        return BottomSubmitPresenter(
            (requireView().findViewById<View>(R.id.next)),
            text = nextText
        )
    }

    private fun createAudioPlayerEntity(): AudioPlayerEntity {
        // This second player reads the same audio path but has no view controls, and only the
        // teacher response agent receives it.
        return AudioPlayerEntity(
            requireContext(),
            lifecycle,
            data.audioPath
        )
    }

    override fun setupViews() {
        val recordingScorerEntity = setupScorerEntity()
        val srStemEntity = createTextEntity()
        val audioPlayerEntity = createAudioEntity()
        val nextButtonEntity = createNextButtonEntity()
        val audioPlayer = createAudioPlayerEntity()
        // Apart from getReadQuestionAgent, each getter builds a new agent on every call, all
        // sharing the entities created above.
        val holder = object : AgentFactory() {

            override fun getFeedbackAgent(): SpeechRecognitionFeedbackAgent {
               // The two lambdas only change clickActionName on the read-question agent, so the
               // feedback agent decides which tag later clicks are reported under.
               return SpeechRecognitionFeedbackAgent(
                    srStemEntity,audioPlayerEntity,
                   nextButtonEntity,activityConfig,data,{
                       // getReadQuestionAgent returns the same agent on every call. The click action name is
                       // set on that shared instance.
                       getReadQuestionAgent().clickActionName = "click_feedback_audio_player"
                   },{
                       getReadQuestionAgent().clickActionName = "click_sr_audio"
                   }, secondaryListener
                )
            }

            override fun getRollbackAgent(): SentenceRepetitionRollbackAgent {
                return SentenceRepetitionRollbackAgent(srStemEntity,
                    audioPlayerEntity,
                    recordingScorerEntity,nextButtonEntity,exerciseContext.soundEffectManager, activityConfig)

            }

            override fun getAnswerAgent(): SRAnswerAgent {
                return SRAnswerAgent(srStemEntity, recordingScorerEntity, audioPlayerEntity)
            }

            // Null until getReadQuestionAgent first runs, then holds the single shared instance.
            private var readQuestionAgent: SpeechRecognitionReadQuestionAgent? = null

            override fun getReadQuestionAgent(): SpeechRecognitionReadQuestionAgent {
                // On the first call the elvis branch builds the agent and `also` stores it; later
                // calls return the stored one.
                return readQuestionAgent ?: SpeechRecognitionReadQuestionAgent(data,
                       audioPlayerEntity,
                       activityConfig).also { readQuestionAgent = it }
            }

            override fun getRocketAgent(): SrRockAgent {
                return SrRockAgent(recordingScorerEntity, requireActivity())
            }

            override fun getShowAgent(): SRShowAgent {
                // primaryListener becomes the show task through SRShowAgent.createShowTask.
                return SRShowAgent(
                    srStemEntity,
                    audioPlayerEntity,
                    primaryListener
                )
            }


            override fun getTeacherResponseAgent(): TransitionTeacherResponseAgent {
                return TransitionTeacherResponseAgent(
                    activityId,
                    srStemEntity,
                    nextButtonEntity,
                    audioPlayer
                )
            }

            override fun getActivityTipsAgent(): CommonActivityTipsAgent {
                return CommonActivityTipsAgent(
                    requireActivity(),
                    TipSentence.factory.createFromTips(data.tips),
                    tipsStyle = 1, extraId = activityId
                )
            }

        }
        // The adapter is built and attached only after all entities exist, because the factory
        // methods capture them.
        val adapter = SentenceRepetitionAgent(data, activityId, holder, activityConfig)
        attachAdapter(adapter)
    }


}
