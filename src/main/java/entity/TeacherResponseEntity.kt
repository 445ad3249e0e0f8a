package entity

import rx.Observable

/** Shows the teacher's response after an answer. */
interface TeacherResponseEntity {
    fun showResponse(): Observable<Boolean>
}
