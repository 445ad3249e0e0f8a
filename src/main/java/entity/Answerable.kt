package entity

import rx.Observable

/** A part of an exercise screen that the show step brings in and the end of the exercise takes away. */
interface Answerable {
    fun show(): Observable<Boolean>

    fun dismiss(): Observable<Boolean>
}
