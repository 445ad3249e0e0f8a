/*
 * Hosts the spot-error exercise. Once the view exists, setupViews wraps the layout in a presenter,
 * builds the agent factory around it and attaches a RentaDexAgent. The factory hands that same
 * presenter to the answer, guide, rollback, show and feedback agents. The rocket agent instead
 * works from the lesson data and the host activity.
 */
package com.liulishuo.lingochamp.exercise.rentadex

import com.liulishuo.lingochamp.cccore.agent.AgentFactory
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.agent.CommonGuideAgent
import com.liulishuo.lingochamp.exercise.base.agent.CommonRollbackAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.ui.BaseCCFragment
import com.liulishuo.lingochamp.exercise.rentadex.widget.RentaDexLayout
import rentadex.presenter.RentaDexPresenter

class RentaDexFragment : BaseCCFragment<RentaDexData>() {

  companion object {

    /**
     * Fragments are created through this method so that the data and config go through
     * setLessonArguments rather than constructor parameters.
     */
    fun newInstance(data: RentaDexData, config: ActivityConfig): RentaDexFragment {
      return RentaDexFragment().apply {
        setLessonArguments(data, config)
      }
    }

  }

  override fun setupViews() {
    // requireView throws when the fragment has no view yet, so setupViews must run only once the
    // view exists.
    val layout = requireView().findViewById<RentaDexLayout>(R.id.spot_error_layout)
    val presenter = RentaDexPresenter(data, layout, lifecycle)
    val factory = RentaDexFragment.RentaDexAgentFactory(presenter, this)
    val adapter = RentaDexAgent(factory, activityId, data, activityConfig)
    attachAdapter(adapter)
  }

  override fun getLayoutId(): Int {
    return R.layout.fragment_spot_error
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  private class RentaDexAgentFactory(
    private val presenter: RentaDexPresenter,
    private val fragment: RentaDexFragment
  ) : AgentFactory() {
    override fun getAnswerAgent(): RentaDexAnswerAgent {
      return RentaDexAnswerAgent(presenter)
    }

    override fun getGuideAgent(): CommonGuideAgent {
      return CommonGuideAgent(presenter, "RentaDex")
    }

    /**
     * Reads the data and the host activity at call time; requireActivity throws if the fragment is
     * not attached.
     */
    override fun getRocketAgent(): RentaDexRocketAgent {
      val data = fragment.data
      val activity = fragment.requireActivity()
      return RentaDexRocketAgent(data, activity)
    }

    override fun getRollbackAgent(): CommonRollbackAgent {
      return CommonRollbackAgent(presenter, fragment.exerciseContext.soundEffectManager,
        fragment.activityConfig.retryCount)
    }

    override fun getShowAgent(): RentaDexShowAgent {
      return RentaDexShowAgent(presenter, fragment.primaryListener)
    }

    override fun getFeedbackAgent(): RentaDexResultFeedbackAgent {
      return RentaDexResultFeedbackAgent(presenter, fragment.activityConfig.retryCount,
        fragment.activityConfig.coinCount, fragment.secondaryListener)
    }
  }

}
