package entity

import rx.Observable

/** A part of an exercise screen that a rollback (retry) resets. */
interface Dismissible {
    fun rollback(): Observable<Boolean>
}
