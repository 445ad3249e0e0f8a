package entity

import rx.Observable

/** Shows the feedback for a judged answer of type T. */
interface BlockCapable<T> {
    fun showRight(result: T): Observable<Boolean>

    fun showWrong(result: T): Observable<Boolean>
}
