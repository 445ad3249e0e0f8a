package entity

import com.liulishuo.lingochamp.cccore.agent.chain.ChainStepListener

/** Shows the exercise's guide and calls the listener when it is done. */
interface GuideCapable {
    fun showGuide(showGuideDoneListener: ChainStepListener)
}
