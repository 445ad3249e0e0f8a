/*
 * Callback that reports a successful result, true, to its GuideTaskRunner when invoked.
 */
package com.liulishuo.lingochamp.discover.viewholder

internal class RegisterCourseGuideLambda(private val guideTaskRunner: GuideTaskRunner) : () -> Unit {

    override fun invoke() {
        guideTaskRunner.onGuideResult(true)
    }
}
