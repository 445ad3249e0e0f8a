/*
 * Every AsyncTask from create is a new EmptyTask, whose Completable completes at once without
 * doing anything.
 */
package app.task2

import rx.Completable

interface AsyncTask {
    fun call(): Completable

    companion object AsyncTaskFactory {

        class EmptyTask internal constructor() : AsyncTask {
            override fun call(): Completable {
                return Completable.complete()
            }
        }

        fun create(): AsyncTask {
            return EmptyTask()
        }
    }
}
