package entity

import rx.Observable

/** Where the user answers: enable/disable answering and hear each answer of type T. */
interface AnswerAreaEntity<T> {
    fun setOnAnswerListener(block: (T) -> Unit)

    fun enableAnswering(): Observable<Boolean>

    fun disableAnswering(): Observable<Boolean>
}
