package app.event

import com.liulishuo.lingochamp.cccore.agent.AgentCenter
import com.liulishuo.lingochamp.exercise.base.SoundEffectManager

/** What an exercise screen gets from its lesson host activity. */
interface ExerciseContext {
    fun getAgentCenter(): AgentCenter

    fun provideSoundEffectManager(): SoundEffectManager

    val soundEffectManager: SoundEffectManager
        get() = provideSoundEffectManager()
}
