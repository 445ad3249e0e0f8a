package com.liulishuo.lingochamp.learn.fragment

/** What the episode pause dialog asks of the practice or challenge fragment hosting it. */
interface EpisodePauseListener {
    fun onContinueRequested()

    fun onResetRequested()

    fun onExitRequested()
}
