/*
 * Takes its chain name from the given prefix and, when the guide starts, passes itself to the
 * entity to show the guide.
 */
package com.liulishuo.lingochamp.exercise.base.agent

import com.liulishuo.lingochamp.cccore.agent.chain.GuideAgent
import entity.GuideCapable

open class CommonGuideAgent(
    private val entity: GuideCapable,
    prefix: String
) : GuideAgent() {

    override val name: String = prefix + "_guide_agent"

    override fun onGuideStart() {
        entity.showGuide(this)
    }
}
