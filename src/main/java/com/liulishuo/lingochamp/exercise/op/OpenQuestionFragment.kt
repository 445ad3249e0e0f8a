/*
 * Hosts an open-question exercise by finding its views in the inflated layout, wrapping them in
 * entities, and handing those entities to an OPSubmitAgent through an anonymous AgentFactory that
 * goes to attachAdapter. The entities are built once per setupViews call and shared, so the
 * answer, read-question, feedback, show and teacher-response agents all drive the same sentence,
 * player and recorder objects. Every builder reads requireView(), so setupViews must run after the
 * fragment's view exists. Arguments come in through newInstance, and onInitArguments then forces
 * answerAfterReadQuestion on.
 */
package com.liulishuo.lingochamp.exercise.op

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.liulishuo.lingochamp.cccore.agent.AgentFactory
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.agent.TransitionTeacherResponseAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.BottomSubmitPresenter
import com.liulishuo.lingochamp.exercise.base.entity.MultiAudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.SimpleTextStemPictureAndResultTextEntity
import com.liulishuo.lingochamp.exercise.base.ui.BaseCCFragment
import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.PictureAudioProxy
import com.liulishuo.lingochamp.exercise.base.ui.view.record.WaveformRecorderViewWithStateProxy
import com.liulishuo.lingochamp.exercise.op.entity.OPLocalRecorderEntity
import com.liulishuo.lingochamp.exercise.op.entity.PictureStemResultEntity
import com.liulishuo.lingochamp.ui.widget.PrettyCircleAudioPlayer
import com.liulishuo.ui.widget.RoundImageView
import app.player.HideAudioPlayerAction
import app.recorder.OpusRecorder

class OpenQuestionFragment : BaseCCFragment<OpenQuestionLessonData>() {

    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * The picture view bound here is also handed to the audio proxy in buildAudioPlayerEntity, so
     * both entities act on one ImageView.
     */
    private fun buildSentenceEntity(): SimpleTextStemPictureAndResultTextEntity {
        return PictureStemResultEntity(
            data.picturePath, "",
            requireContext(),
            requireView().findViewById<View>(R.id.sentence_root),
            requireView().findViewById<TextView>(R.id.result_text),
            requireView().findViewById<RoundImageView>(R.id.picture),
            requireView().findViewById<TextView>(R.id.score),
            exerciseContext.soundEffectManager
        )
    }

    private fun buildAudioPlayerEntity(): MultiAudioPlayerEntity {
        return MultiAudioPlayerEntity(
            requireContext(),
            lifecycle,
            data.audioPath,
            requireView().findViewById<ViewGroup>(R.id.audioRoot),
            PictureAudioProxy(
                HideAudioPlayerAction(
                    requireView().findViewById<PrettyCircleAudioPlayer>(R.id.normalSpeedAudioPlayer)
                ),
                requireView().findViewById<ImageView>(R.id.picture)
            ),
            null
        ).apply {
            // Visibility is tied to canRedoReadQuestion, so a config that forbids redoing the read
            // hides these controls.
            setControlsVisible(activityConfig.canRedoReadQuestion)
        }
    }

    private fun buildRecorderEntity(): OPLocalRecorderEntity {
        return OPLocalRecorderEntity(
            WaveformRecorderViewWithStateProxy(
                requireView().findViewById<View>(R.id.recording_layout)
            ),
            OpusRecorder()
        )
    }

    private fun buildNextButtonEntity(): BottomSubmitPresenter {
        return BottomSubmitPresenter(requireView().findViewById<View>(R.id.next))
    }

    /**
     * This is a second, plain player on the same audio path, separate from the multi-speed one,
     * and only the teacher-response agent receives it.
     */
    private fun buildAudioEntity(): AudioPlayerEntity {
        return AudioPlayerEntity(requireContext(), lifecycle, data.audioPath)
    }

    override fun setupViews() {
        val sentenceEntity = buildSentenceEntity()
        val nextButtonEntity = buildNextButtonEntity()
        val audioPlayerEntity = buildAudioPlayerEntity()
        val recorderEntity = buildRecorderEntity()
        val audioEntity = buildAudioEntity()
        val actContext = requireActivity()
        val agent = OPSubmitAgent(
            object : AgentFactory() {
                override fun getAnswerAgent(): OPAnswerAgent {
                    return OPAnswerAgent(
                        sentenceEntity,
                        audioPlayerEntity,
                        recorderEntity,
                        actContext
                    )
                }

                override fun getReadQuestionAgent(): OPReadQuestionAgent {
                    return OPReadQuestionAgent(
                        data,
                        audioPlayerEntity,
                        activityConfig
                    )
                }

                override fun getFeedbackAgent(): OPFeedbackAgent {
                    // This agent also gets the recorder entity, the same one the answer agent is
                    // given, plus secondaryListener.
                    return OPFeedbackAgent(
                        audioPlayerEntity,
                        activityConfig,
                        actContext,
                        data,
                        recorderEntity,
                        secondaryListener
                    )
                }

                override fun getShowAgent(): OPShowAgent {
                    return OPShowAgent(
                        sentenceEntity,
                        audioPlayerEntity,
                        primaryListener
                    )
                }

                override fun getTeacherResponseAgent(): TransitionTeacherResponseAgent {
                    return TransitionTeacherResponseAgent(
                        activityId,
                        sentenceEntity,
                        nextButtonEntity,
                        audioEntity
                    )
                }
            },
            activityId,
            activityConfig
        )
        // The submit agent, which holds the factory, is the single object handed to the base
        // fragment.
        attachAdapter(agent)
    }

    override fun getLayoutId(): Int = R.layout.fragment_open_question

    override fun onInitArguments(savedInstanceState: Bundle?, arguments: Bundle?) {
        super.onInitArguments(savedInstanceState, arguments)
        // This is set after super so it wins over any value the base step assigns, which means
        // open questions always run with answerAfterReadQuestion set to true.
        activityConfig.answerAfterReadQuestion = true
    }

    fun clearViews() {
        viewCache.clear()
    }

    /**
     * The cache is cleared after the base teardown because the cached views belong to the view
     * hierarchy being destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    companion object {
        fun newInstance(
            data: OpenQuestionLessonData, activityConfig: ActivityConfig
        ): BaseCCFragment<*> {
            // The return type is BaseCCFragment<*> so callers handle it like any other exercise
            // fragment, and the lesson data and config travel as arguments.
            return OpenQuestionFragment().apply {
                setLessonArguments(data, activityConfig)
            }
        }
    }
}
