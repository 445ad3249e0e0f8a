/*
 * Shows the outcome of a graded answer. onOutputDone asks the presenter to show a wrong or right
 * state for the result's value, and calls runFeedbackDone once that completes. Any other result
 * shows nothing.
 */
package com.liulishuo.lingochamp.exercise.rentadex

import answer.Result2
import com.liulishuo.lingochamp.center.base.CompletionObserver
import com.liulishuo.lingochamp.exercise.base.agent.LimitedRetryAgent
import rentadex.presenter.RentaDexPresenter
import app.task2.AsyncTask

internal class RentaDexResultFeedbackAgent(
    private val entity: RentaDexPresenter,
    retryCount: Int,
    coinCount: Int,
    private val feedback: AsyncTask?
) : LimitedRetryAgent<Set<Int>>(retryCount, coinCount) {

  private var agentName: String = "spot_error_result_feedback_agent"

  override fun onOutputDone() {
    when (result) {
      is Result2.Failure -> {
        entity.showWrong(result.value).subscribe(CompletionObserver {
          super.runFeedbackDone()
        })
      }
      is Result2.Success -> {
        entity.showRight(result.value).subscribe(CompletionObserver {
          super.runFeedbackDone()
        })
      }
      else -> {}
    }
  }

  /**
   * Returns the listener passed in by the fragment, which may be null.
   */
  override fun createFeedbackCompletable(): AsyncTask? {
    return feedback
  }

  override val name: String
    get() = agentName

}
