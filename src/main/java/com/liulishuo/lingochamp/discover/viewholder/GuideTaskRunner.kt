package com.liulishuo.lingochamp.discover.viewholder

/** Runs a queued guide step; told whether the guide it showed completed. */
internal interface GuideTaskRunner {
    fun onGuideResult(success: Boolean)
}
