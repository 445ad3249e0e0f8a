/*
 * Shows an optional row of pictures loaded from a list of image strings and animates it in, out,
 * or to a new vertical position. The view is filled once in init, and hasPictures, fixed there,
 * decides whether each later call animates or does nothing. The Rx wrappers let callers chain
 * these animations with other answer-area steps.
 */
package com.liulishuo.lingochamp.exercise.base.entity

import android.view.View
import anim.animateOut
import anim.animateIn
import anim.defaultDuration
import anim.translateYBy
import entity.Answerable
import com.liulishuo.lingochamp.exercise.base.entity.view.PictureGroupLayout
import rx.Completable
import rx.Observable

class PictureGroupEntity(
    data: List<String>,
    pictureGroupLayout: PictureGroupLayout
) : Answerable {
    private val pictureGroup = pictureGroupLayout
    /**
     * Captured once, so later changes to the source list have no effect.
     */
    private val hasPictures = data.isNotEmpty()

    init {
        // An empty list hides the layout entirely (GONE, so it takes no space), and every later
        // animation is skipped.
        if (!hasPictures) {
            pictureGroupLayout.visibility = View.GONE
        } else {
            pictureGroupLayout.visibility = View.VISIBLE
            data.forEach { pictureGroupLayout.addImage(it) }
            pictureGroupLayout.updateImages()
            pictureGroupLayout.requestLayout()
        }
    }

    /**
     * Completes only after the exit animation finishes; with no pictures it emits true and
     * completes immediately.
     */
    override fun dismiss(): Observable<Boolean> {
        return Observable.unsafeCreate { subscriber ->
            subscriber.onStart()
            if (hasPictures) {
                pictureGroup.animateOut(defaultDuration()) {
                    subscriber.onNext(true)
                    subscriber.onCompleted()
                }
            } else {
                subscriber.onNext(true)
                subscriber.onCompleted()
            }
        }
    }

    /**
     * Moves the group by the difference between the target and the current top, e.g. top 300 and
     * target 200 translates by -100.
     */
    fun updatePictureTopCompletable(pictureGroupTop: Float): Completable {
        return Completable.fromCallable {
            if (hasPictures) {
                pictureGroup.translateYBy(defaultDuration(), pictureGroupTop - pictureGroup.top, null)
            }
        }
    }

    /**
     * A Completable turned into an Observable emits no items, so subscribers see only completion,
     * never true.
     */
    override fun show(): Observable<Boolean> {
        return Completable.fromAction {
            if (hasPictures) {
                pictureGroup.animateIn(defaultDuration())
            }
        }.toObservable()
    }
}
