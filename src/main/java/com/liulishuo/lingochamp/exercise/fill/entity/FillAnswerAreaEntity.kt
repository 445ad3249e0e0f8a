/*
 * Adapts a fill-in answer view to the exercise flow's answer-area contracts. Each lifecycle step
 * becomes an Observable that emits true at once, then completes either when a view callback fires
 * or right after a synchronous view call. Answers reach the caller through handlers installed with
 * setResultHandler, which turn the view's items into a list of their texts. forceSubmit installs
 * its own handler before submitting, and that handler passes the result to the block from
 * setResultCallback.
 */
package com.liulishuo.lingochamp.exercise.fill.entity

import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.fill.widget.FillAnswerAreaView
import rx.Emitter
import rx.Observable
import rx.functions.Action1
import answer.Answer.StringListAnswer
import entity.AnswerAreaEntity
import entity.Answerable
import entity.BlockCapable
import entity.Dismissible
import entity.TeacherResponseEntity

class FillAnswerAreaEntity(
  private val view: FillAnswerAreaView,
  private val activityConfig: ActivityConfig
) : AnswerAreaEntity<StringListAnswer>, BlockCapable<MutableList<Int>>, TeacherResponseEntity, Answerable, Dismissible {

  /**
   * Null until setResultCallback runs. It is read only when forceSubmit's handler fires, and if it
   * is still null then, the forced answer is dropped.
   */
  private var resultBlock: ((StringListAnswer) -> Unit)? = null

  /**
   * The result list is not read. Right and wrong run identical code, so subscribers see true at
   * once and completion only after the view's feedback callback runs.
   */
  override fun showRight(result: MutableList<Int>): Observable<Boolean> {
    return Observable.create<Boolean>(Action1 {
      it.onNext(true)
      view.playFeedback {
        it.onCompleted()
      }
    }, Emitter.BackpressureMode.DROP)
  }

  override fun showWrong(result: MutableList<Int>): Observable<Boolean> {
    return Observable.create<Boolean>(Action1 {
      it.onNext(true)
      view.playFeedback {
        it.onCompleted()
      }
    }, Emitter.BackpressureMode.DROP)
  }

  override fun setOnAnswerListener(block: (StringListAnswer) -> Unit) {
    // The second handler argument is ignored. Texts keep the view's order, so items with texts a
    // and b yield StringListAnswer of [a, b].
    view.setResultHandler { result, _ ->

      val resultResult = mutableListOf<String>()
      result.forEach {
        resultResult.add(it.text)
      }
      block(StringListAnswer(resultResult))
    }
  }

  override fun dismiss(): Observable<Boolean> {
    // No view work is done here, so it emits and completes immediately.
    return Observable.create<Boolean>(Action1 {
      it.onNext(true)
      it.onCompleted()
    }, Emitter.BackpressureMode.DROP)
  }

  override fun disableAnswering(): Observable<Boolean> {
    return Observable.create<Boolean>(Action1 {
      it.onNext(true)
      // lockInput is called without a callback, so completion follows right after it.
      view.lockInput()
      it.onCompleted()
    }, Emitter.BackpressureMode.DROP)
  }

  override fun showResponse(): Observable<Boolean> {
    // This is set when showResponse is called, not on subscription, so the flag holds even if the
    // Observable is never subscribed.
    activityConfig.needLookupWhenTr = true
    return Observable.create<Boolean>(Action1 {
      it.onNext(true)
      view.setAllOptionsInSubjectToRight {
        it.onCompleted()
      }
    }, Emitter.BackpressureMode.DROP)
  }

  override fun rollback(): Observable<Boolean> {
    return Observable.create<Boolean>(Action1 {
      it.onNext(true)
      view.resetAll {
        it.onCompleted()
      }
    }, Emitter.BackpressureMode.DROP)
  }

  override fun enableAnswering(): Observable<Boolean> {
    return Observable.create<Boolean>(Action1 {
      it.onNext(true)
      view.unlockInput()
      it.onCompleted()
    }, Emitter.BackpressureMode.DROP)
  }

  override fun show(): Observable<Boolean> {
    return Observable.create<Boolean>({
      it.onNext(true)
      // Completes only once the view's show callback has fired after showing.
      view.hideAllThen {
        view.animateQuestionIn {
          it.onCompleted()
        }
      }
    }, Emitter.BackpressureMode.DROP)
  }

  fun forceSubmit() {
    // The submitted answer is reported through the block set by setResultCallback, marked as forced.
    view.setResultHandler { result, _ ->

      val resultResult = mutableListOf<String>()
      result.forEach {
        resultResult.add(it.text)
      }
      resultBlock?.invoke(StringListAnswer(resultResult, true))
    }
    // Called after the handler is installed, so the submitted result goes to the forced handler.
    view.submit()
  }

  fun setData(data: FillAnswerAreaView.ClickAndDragInfo) {
    view.setData(data)
  }

  fun setResultCallback(block: (StringListAnswer) -> Unit) {
    resultBlock = block
  }

  fun setNextAction(nextAction: () -> Unit) {
    // When nextAction runs is decided by the view's relayout.
    view.reLayoutAnswerArea(nextAction)
  }
}
