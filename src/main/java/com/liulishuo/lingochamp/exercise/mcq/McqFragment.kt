/*
 * Builds the multiple-choice exercise screen: setupViews wraps the layout's views in presenter
 * entities fed from the McqData, then hands an AgentFactory to McqAgent and attaches it. Each
 * factory method constructs a new agent when called, and most of them share the same
 * OptionsPresenter, AudioPlayerEntity and PassageButtonEntity instances, so show, answer,
 * feedback, rollback and teacher-response steps all act on one set of views. The question audio
 * player exists only when the data has question audio. onGetTrOffset supplies a layout-dependent
 * offset to the options and question view entities. Instances come from create, which stores the
 * data and config as lesson arguments.
 */
package com.liulishuo.lingochamp.exercise.mcq

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.liulishuo.lingochamp.cccore.agent.AgentFactory
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.agent.CommonActivityTipsAgent
import com.liulishuo.lingochamp.exercise.base.agent.CommonReadQuestionAgent
import com.liulishuo.lingochamp.exercise.base.agent.CommonRollbackAgent
import com.liulishuo.lingochamp.exercise.base.agent.TipSentence
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.BottomSubmitPresenter
import com.liulishuo.lingochamp.exercise.base.entity.OptionsPresenter
import com.liulishuo.lingochamp.exercise.base.entity.PassageButtonEntity
import com.liulishuo.lingochamp.exercise.base.entity.PictureGroupEntity
import com.liulishuo.lingochamp.exercise.base.entity.SentencePresenterEntity
import com.liulishuo.lingochamp.exercise.base.entity.view.PictureGroupLayout
import com.liulishuo.lingochamp.exercise.base.entity.view.TextOptionsGroupLayout
import com.liulishuo.lingochamp.exercise.base.ui.BaseCCFragment
import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.PrettyCircleAudioPlayerControl
import com.liulishuo.lingochamp.exercise.mcq.entity.McqQuestionViewEntity
import com.liulishuo.lingochamp.ui.widget.PrettyCircleAudioPlayer

class McqFragment : BaseCCFragment<McqData>() {

    /**
     * Returns half the question layout's height minus one option's share of the options layout;
     * e.g. an 800px question layout and a 400px options layout with 4 options give 400 - 100 =
     * 300. Heights are read on every call, so the value only means something after layout, and
     * data.options must be non-empty or the integer division throws.
     */
    private fun onGetTrOffset(): Int {
        val height = requireView().findViewById<LinearLayout>(R.id.mcq_question_layout).height
        val perOptionHeight = requireView().findViewById<TextOptionsGroupLayout>(R.id.text_options_layout).height / data.options.size
        return height / 2 - perOptionHeight
    }

    override fun setupViews() {
        val context = requireContext()
        // Missing pictures become an empty list, so the entity always receives a list.
        val pictureEntity = PictureGroupEntity(
                data.pictures ?: emptyList(),
            requireView().findViewById<PictureGroupLayout>(R.id.picture_group_layout)
        )
        val questionPresenterEntity = SentencePresenterEntity(
                data.questionText,
            requireView().findViewById<TextView>(R.id.sentence_subject_tv),
            activityConfig
        )
        val textOptionsPresenterEntity = OptionsPresenter(
                data.options,
            requireView().findViewById<TextOptionsGroupLayout>(R.id.text_options_layout),
            requireView().findViewById(R.id.center_line),
            ::onGetTrOffset
        )
        val passagePresenterEntity = PassageButtonEntity(
                data.passage,
            requireView().findViewById(R.id.view_passage_btn)
        )
        val questionAudio = data.questionAudio
        // No question audio means no player entity; the player view is left untouched and null
        // flows to the agents that accept it.
        val audioPlayerEntity = if (questionAudio == null) {
            null
        } else {
            val player = requireView().findViewById<PrettyCircleAudioPlayer>(R.id.audio_player)
            player.visibility = View.VISIBLE
            // Only the case with no pictures and no question text gets SIZE_160; otherwise the
            // player keeps the size it has from the layout.
            if (data.pictures.isNullOrEmpty() && data.questionText.isNullOrEmpty()) {
                player.setSize(PrettyCircleAudioPlayer.Size.SIZE_160)
            }
            AudioPlayerEntity(
                context,
                lifecycle,
                questionAudio,
                PrettyCircleAudioPlayerControl(player),
                activityConfig.canRedoReadQuestion
            )
        }
        // Gets the same center line and offset function as the options presenter, so both position
        // themselves from one value.
        val questionEntity = McqQuestionViewEntity(
            requireView().findViewById<View>(R.id.mcq_question_layout),
            requireView().findViewById<View>(R.id.center_line),
            ::onGetTrOffset
        )
        val bottomSubmitPresenter = BottomSubmitPresenter(
            requireView().findViewById<View>(R.id.next)
        )
        // A second, optional player built from trAudio; only the teacher-response agent receives
        // it, and it may be null there.
        val trAudioPlayerEntity = data.trAudio?.let { trAudio ->
            AudioPlayerEntity(context, lifecycle, trAudio)
        }
        val mcqAgent = McqAgent(
            data,
            activityId,
            object : AgentFactory() {

                override fun getActivityTipsAgent(): CommonActivityTipsAgent {
                    return CommonActivityTipsAgent(
                        requireActivity(),
                        TipSentence.factory.createFromTips(data.tips),
                        1,
                        activityId
                    )
                }

                override fun getAnswerAgent(): McqAnswerAgent {
                    return McqAnswerAgent(textOptionsPresenterEntity)
                }

                // The !! assumes question audio exists; if data.questionAudio is null this call
                // throws NullPointerException instead of returning an agent.
                override fun getReadQuestionAgent(): CommonReadQuestionAgent {
                    return CommonReadQuestionAgent(audioPlayerEntity!!, activityConfig)
                }

                override fun getRocketAgent(): McqRocketAgent {
                    return McqRocketAgent(data, textOptionsPresenterEntity, requireActivity())
                }

                override fun getRollbackAgent(): CommonRollbackAgent {
                    return CommonRollbackAgent(
                        textOptionsPresenterEntity,
                        activityConfig,
                        exerciseContext.soundEffectManager
                    )
                }

                // The show agent completes through primaryListener, while the feedback agent below
                // completes through secondaryListener.
                override fun getShowAgent(): McqShowAgent {
                    return McqShowAgent(
                        pictureEntity,
                        questionPresenterEntity,
                        textOptionsPresenterEntity,
                        audioPlayerEntity,
                        passagePresenterEntity,
                        primaryListener
                    )
                }

                override fun getFeedbackAgent(): McqFeedbackAgent {
                    return McqFeedbackAgent(
                        textOptionsPresenterEntity,
                        audioPlayerEntity,
                        passagePresenterEntity,
                        activityConfig,
                        exerciseContext.soundEffectManager,
                        secondaryListener
                    )
                }

                override fun getTeacherResponseAgent(): McqTeacherResponseAgent {
                    return McqTeacherResponseAgent(
                        activityId,
                        textOptionsPresenterEntity,
                        audioPlayerEntity,
                        questionEntity,
                        passagePresenterEntity,
                        bottomSubmitPresenter,
                        trAudioPlayerEntity,
                        data,
                        activityConfig
                    )
                }
            },
            activityConfig
        )

        // Every view lookup above goes through requireView, so setupViews must run only after the
        // fragment's view exists.
        attachAdapter(mcqAgent)
    }

    override fun getLayoutId(): Int = R.layout.fragment_mcq

    companion object {
        /**
         * The caller gets the base fragment type; McqData and ActivityConfig travel as lesson
         * arguments rather than as constructor parameters.
         */
        fun create(data: McqData, activityConfig: ActivityConfig): BaseCCFragment<*> {
            val fragment = McqFragment()
            fragment.setLessonArguments(data, activityConfig)
            return fragment
        }
    }
}
