/*
 * Supplies the automatic answers for the rocket helper: the right option, or as a fallback a
 * neighbouring option that is not the right one.
 */
package com.liulishuo.lingochamp.exercise.mcp

import android.app.Activity
import answer.Answer
import com.liulishuo.lingochamp.exercise.base.agent.OptionAnswer
import com.liulishuo.lingochamp.exercise.base.agent.SemiAutoRocketAgent

class MCPNavigationAgent(private val data: MCPData, activity: Activity) : SemiAutoRocketAgent(activity) {

    override fun onNormalMode() {

    }

    override fun buildAnswer(): Answer {
        return OptionAnswer(data.rightOptionId)
    }

    override fun buildFallbackAnswer(): Answer {
        // Takes the next id unless it would reach options.size, and then the previous one. With 4
        // options, right id 1 gives 2 and right id 3 gives 2.
        var nextRightOptionId = data.rightOptionId + 1
        if (data.rightOptionId + 1 >= data.options.size) {
            nextRightOptionId = data.rightOptionId - 1
        }
        return OptionAnswer(nextRightOptionId)
    }

    override val name: String get() {
        return "mcp_rocket_agent"
    }
}
