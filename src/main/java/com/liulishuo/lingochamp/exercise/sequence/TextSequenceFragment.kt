/*
 * Hosts the text sequencing screen. It looks up its views, wraps them in one
 * TextSequenceController and wires that controller into the agents that run show, answer,
 * feedback, rollback, tips, teacher response and the shortcut answer. setupViews builds the
 * controller, a submit presenter and an optional audio player. It passes them to AgentProvider and
 * attaches a TextSequenceResultAgent built on that provider. Every agent the provider creates
 * shares the same controller instance, so the view changes one agent makes are seen by the others.
 */
package com.liulishuo.lingochamp.exercise.sequence

import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.liulishuo.lingochamp.cccore.agent.AgentFactory
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.agent.CommonActivityTipsAgent
import com.liulishuo.lingochamp.exercise.base.agent.CommonRollbackAgent
import com.liulishuo.lingochamp.exercise.base.agent.TipSentence
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.BottomSubmitPresenter
import com.liulishuo.lingochamp.exercise.base.ui.BaseCCFragment
import com.liulishuo.lingochamp.exercise.base.ui.view.widget.BottomSubmitView
import com.liulishuo.lingochamp.exercise.sequence.view.DragLinearLayout
import exercise.sequence.ui.TextSequenceController

class TextSequenceFragment : BaseCCFragment<TextSequenceData>() {

  companion object {

    @JvmStatic
    fun newInstance(
        data: TextSequenceData,
        activityConfig: ActivityConfig
    ): TextSequenceFragment {
      // The fragment is built with the no-argument constructor, and the lesson data and config go
      // in through setLessonArguments.
      val fragment = TextSequenceFragment()
      fragment.setLessonArguments(data, activityConfig)
      return fragment
    }
  }

  /**
   * Wraps the same submit view that setupViews hands to the controller, so both refer to one
   * BottomSubmitView.
   */
  private fun createSubmitEntity(): BottomSubmitPresenter =
      BottomSubmitPresenter(requireView().findViewById(R.id.text_sequence_submit))

  /**
   * Must run only after the fragment's view exists, because every lookup goes through
   * requireView(), which throws otherwise.
   */
  override fun setupViews() {
    val data = data
    val textSubmit = requireView().findViewById<BottomSubmitView>(R.id.text_sequence_submit)
    val dragLinearLayout =
        requireView().findViewById<DragLinearLayout>(R.id.text_sequence_dragLinearLayout)
    val textSequenceRightContainer =
        requireView().findViewById<View>(
            R.id.text_sequence_right_container
        )
    val textSequenceRightImage =
        requireView().findViewById<ImageView>(
            R.id.text_sequence_right_image
        )
    val textSequenceGuideView =
        requireView().findViewById<TextView>(R.id.tv_tip)
    val textSequenceMediaManager = exerciseContext.soundEffectManager
    val scrollView = requireView().findViewById<ScrollView>(R.id.container_scrollview)

    val textSequenceEntity =
        TextSequenceController(
            data,
            textSubmit,
            dragLinearLayout,
            textSequenceRightContainer,
            textSequenceRightImage,
            textSequenceGuideView,
            textSequenceMediaManager,
            scrollView,
            activityConfig
        )

    val textSequenceSubmitEntity = createSubmitEntity()

    // The audio player is created only when the data has a trAudioPath. Otherwise null is passed
    // to the teacher agent.
    val audioEntity =
        (data.trAudioPath)?.let {
          AudioPlayerEntity(this.requireContext(), lifecycle, it)
        }

    val agentProvider =
        AgentProvider(
            textSequenceEntity,
            this,
            textSequenceSubmitEntity,
            audioEntity
        )
    // The result agent is built on the provider, and attachAdapter hands it to the base fragment.
    val agent = TextSequenceResultAgent(agentProvider, activityId, activityConfig)
    attachAdapter(agent)
  }

  override fun getLayoutId(): Int {
    return R.layout.fragment_sequence
  }

  // -------------------------------------------agent factory-------------------------------------------
  class AgentProvider(
    private val entity: TextSequenceController,
    private val fragment: TextSequenceFragment,
    private val submitEntity: BottomSubmitPresenter,
    private val audioEntity: AudioPlayerEntity?
  ) : AgentFactory() {

    /**
     * Reads the tips from the fragment's data each time it is called and uses requireActivity(),
     * so the fragment must be attached.
     */
    override fun getActivityTipsAgent(): CommonActivityTipsAgent =
        CommonActivityTipsAgent(
            fragment.requireActivity(),
            TipSentence.factory.createFromTips(fragment.data.tips),
            1,
            fragment.activityId
        )

    override fun getAnswerAgent(): TextSequenceAnswerAgent =
        TextSequenceAnswerAgent(entity)

    /**
     * The fragment's secondaryListener is passed in as the award listener.
     */
    override fun getFeedbackAgent(): TextSequenceFeedbackAgent =
        TextSequenceFeedbackAgent(
            entity,
            fragment.activityConfig,
            fragment.exerciseContext.soundEffectManager,
            fragment.secondaryListener
        )

    /**
     * Gets the data itself so it can build its shortcut answer from data.textOptions.
     */
    override fun getRocketAgent(): TextSequenceRockAgent =
        TextSequenceRockAgent(fragment.data, entity, fragment.requireActivity())

    /**
     * Given the same retryCount that the feedback agent receives.
     */
    override fun getRollbackAgent(): CommonRollbackAgent =
        CommonRollbackAgent(entity, fragment.exerciseContext.soundEffectManager,
          fragment.activityConfig.retryCount)

    /**
     * The fragment's primaryListener becomes the task this agent returns from createShowTask.
     */
    override fun getShowAgent(): TextSequenceShowAgent =
        TextSequenceShowAgent(entity, fragment.primaryListener)

    /**
     * Shares the submit presenter and the optional audio player built in setupViews.
     */
    override fun getTeacherResponseAgent(): TextSequenceTeacherAgent =
        TextSequenceTeacherAgent(
            fragment.activityId,
            entity,
            submitEntity,
            audioEntity,
            fragment.activityConfig
        )
  }
}
