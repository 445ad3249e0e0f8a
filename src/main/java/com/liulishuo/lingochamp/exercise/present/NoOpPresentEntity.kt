/*
 * Implements PresentController with no visible effect: every animation method returns an already
 * completed Completable, and the progress and reset calls do nothing. Callers that chain these
 * calls with andThen therefore move on at once.
 */
package com.liulishuo.lingochamp.exercise.present

import rx.Completable

class NoOpPresentEntity : PresentController {
    override fun playEnter(startIndex: Int, index: Int, isEnterAnim: Boolean): Completable = Completable.complete()
    override fun playExit(): Completable = Completable.complete()
    override fun playCoinAnimation(): Completable = Completable.complete()
    override fun playSuccess(): Completable = Completable.complete()
    override fun playFailure(): Completable = Completable.complete()
    override fun playHint(): Completable = Completable.complete()
    override fun updateProgress(animationStart: Boolean, currentTask: Int, totalCount: Int) { }
    override fun reset() { }
    /**
     * The star count, angle offset, resource id and gold flag are all ignored.
     */
    override fun playScoreAnimation(star: Int, angleOffset: Int, resId: Int, withGoldEffect: Boolean): Completable {
        return Completable.complete()
    }
}
