/*
 * Walks a list of exercises one at a time. start and dispatchFrom check shouldStop and the list
 * bounds, then dispatchTo hands the current ActivityData to the listener and sends a view-begin
 * event, which it keeps in viewBeginEvent. When results arrive in onResults, that stored event and
 * a computed score make a view-end event, an end_scene action is reported, and the walk moves to
 * the next exercise or calls finish at the end. onReset steps back one exercise. Subclasses
 * override shouldStop and finish to end the walk early or react to its end.
 */
package com.liulishuo.lingochamp.exercise.base.ui

import darwin.agent.DarwinAgent
import answer.AnswerModelHelper
import com.liulishuo.core_course.ActivityType
import com.liulishuo.lingochamp.exercise.base.data.ActivityData
import com.liulishuo.lingochamp.exercise.base.data.answerup.AnswerModel
import com.liulishuo.lingochamp.exercise.base.data.event.CCEvent
import com.liulishuo.lingochamp.exercise.base.util.LessonScoreMgr
import com.liulishuo.ui.fragment.BaseActivity
import app.event.AnswerCallback
import app.event.EventBuilder
import logging.Logger2
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

abstract class BaseDispatchAgent(
  val activityList: List<ActivityData>,
  private val eventListener: AnswerCallback?,
  private val dispatcherListener: ActivityDataListener,
  private val activity: BaseActivity?
) : DarwinAgent() {

  final override val name = "ExerciseDispatch"

  /**
   * Position of the exercise on screen; onResults and onReset move it by one, and dispatchFrom
   * sets it directly.
   */
  open var index = 0
  /**
   * Null when index is outside the list, e.g. index 3 with three exercises.
   */
  val currentActivityData: ActivityData?
    get() = activityList.getOrNull(index)
  /**
   * Set by dispatchTo and read by onResults to build the matching end event; while it is null, no
   * view-end event is sent.
   */
  internal var viewBeginEvent: CCEvent? = null

  fun start() {

    Logger2.d(TAG, "start -> index: $index, size: ${activityList.size}")
    // With an empty list, or an index at or past the end, the walk ends at once and nothing is
    // dispatched.
    if (shouldStop() || index >= activityList.size) {
      finish()
      return
    }

    dispatchTo(index)
  }

  /** Restarts the walk at the given exercise. */
  fun dispatchFrom(index: Int) {
    this.index = index
    start()
  }

  override fun onResults(results: List<Any>) {

    val exeData = activityList[index]
    // viewEnd
    viewBeginEvent?.let {
      // The score comes from this exercise's data and the results the host passed in.
      val score = LessonScoreMgr.computeLessonScore(exeData, results)
      val viewEndEv = EventBuilder.buildViewEndEvent(
        exeData.activityId,
        exeData.order,
        exeData.category,
        score,
        it)
      eventListener?.onActivityEventGenerated(viewEndEv, Runnable {})
    }

    reportSceneEnd(exeData, results)
    Logger2.d(TAG, "end -> index: $index")

    // E.g. with three exercises and index 2, index + 1 is 3, so finish runs instead of a dispatch.
    if (shouldStop() || index + 1 >= activityList.size) {
      finish()
      return
    }

    // Marks the next exercise as reached by moving forward; onReset clears the same flag when
    // stepping back.
    activityList[index + 1].config.dispatchByNext = true
    index += 1
    dispatchTo(index)
  }

  override fun onReset() {
    Logger2.d(TAG, "prev -> index: $index")

    // At index 0 there is no earlier exercise, so only a warning is logged and index is unchanged.
    if (index - 1 >= 0) {
      activityList[index - 1].config.dispatchByNext = false
      index -= 1
      dispatchTo(index)
    } else {
      Logger2.warn("BaseDarwinActivity", "reach head of activityList, can not dispatch to prev")
    }
  }

  open fun dispatchTo(index: Int) {
    Logger2.d(TAG, "dispatchTo -> index: $index")
    val data = activityList[index]
    dispatcherListener.onActivityDataReady(data)

    // viewBegin
    val viewBeginEv = EventBuilder.buildViewBeginEvent(data.activityId, data.order, data.category)
    viewBeginEvent = viewBeginEv
    eventListener?.onActivityEventGenerated(viewBeginEv, Runnable {})
  }

  fun reportSceneEnd(activityData: ActivityData, results: List<Any>) {
    // Reports nothing when no host activity was given.
    activity?.run {
      val metaMap = hashMapOf(
        "activity_type" to activityData.order.toString(),
        "activity_id" to activityData.activityId,
        "block_index" to (index + 1).toString()
      )

      // Only the first result is examined; an empty list or a non-AnswerModel first result counts
      // as incorrect.
      val isCorrect = ((results.firstOrNull() as? AnswerModel)?.let {
        AnswerModelHelper.isCorrect(it)
      } ?: false)

      metaMap["answer_correct"] = if (isCorrect) "1" else "0"

      if (activityData.order == ActivityType.Enum.SENTENCE_REPETITION.value) {
        (results.firstOrNull() as? AnswerModel)?.let {
          it.sentenceRepetition
        }?.let {
          // E.g. a score of 70.0 gives "1" and 69.5 gives "0".
          metaMap["score_over70"] = if (it.score >= 70f) "1" else "0"
        }
      }
      doUmsAction("end_scene", metaMap)
    }
  }

  /**
   * Checked before every dispatch; the base never stops early.
   */
  open fun shouldStop(): Boolean = false

  /**
   * Runs once the walk passes the end or shouldStop returns true.
   */
  open fun finish() {
    // do-nothing
  }

  companion object {
    private const val TAG = "BaseDispatchAgent"
  }
}

/**
 * Property reference to an agent's viewBeginEvent; get and set read and write that field on the
 * receiver.
 */
internal
/* synthetic */  class ViewBeginEventReference(receiver: BaseDispatchAgent) : MutablePropertyReference0(receiver) {
    override fun get(): Any? {
        return (receiver as BaseDispatchAgent).viewBeginEvent
    }

    override fun set(value: Any?) {
        (receiver as BaseDispatchAgent).viewBeginEvent = value as CCEvent?
    }

    override val name: String
        get() = "viewBeginEvent"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(BaseDispatchAgent::class.java)
    }

    override fun getSignature(): String {
        return "getViewBeginEvent()Lcom/liulishuo/lingochamp/exercise/base/data/event/CCEvent;"
    }
}
