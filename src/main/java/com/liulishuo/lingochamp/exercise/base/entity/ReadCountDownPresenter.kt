/*
 * Drives a read countdown view through spring-animated show, countDown and dismiss steps, all
 * sharing one SpringSystem. Each step is an Observable created with unsafeCreate that starts on
 * subscription. Each emits true and then completes when the view or AnimUtils reports that its
 * animation has ended.
 */
package com.liulishuo.lingochamp.exercise.base.entity

import android.view.View
import anim.AnimUtils
import com.liulishuo.lingochamp.exercise.base.ui.view.widget.ReadCountDownView
import entity.Answerable
import rx.Observable

/**
 * presenter for showing read count down animation
 */
class ReadCountDownPresenter(
        private val view: ReadCountDownView
) : Answerable {

    private val springSystem = AnimUtils.getSpringSystem()

    override fun show(): Observable<Boolean> {
        return Observable.unsafeCreate {
            it.onStart()

            AnimUtils.showWithSpring(view, springSystem, 0,
                    {
                        // This runs as the show animation's setup lambda and makes the view
                        // visible while it is fully transparent.
                        view.run {
                            alpha = 0F
                            visibility = View.VISIBLE
                        }
                    },
                    {
                        it.onNext(true)
                        it.onCompleted()
                    })
        }
    }

    fun countDown(duration: Long): Observable<Boolean> {
        return Observable.unsafeCreate {
            it.onStart()
            // toInt truncates the Long, so a duration above Int.MAX_VALUE wraps to another value,
            // while 3000L simply becomes 3000.
            view.setCountDownDuration(duration.toInt())
            view.startCountDown(springSystem, {
                it.onNext(true)
                it.onCompleted()
            })
        }
    }

    override fun dismiss(): Observable<Boolean> {
        return Observable.unsafeCreate {
            it.onStart()

            AnimUtils.hideWithSpring(view, springSystem,
                    {
                        it.onNext(true)
                        it.onCompleted()
                    })
        }
    }

}
