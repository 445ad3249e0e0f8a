/*
 * Adapts one match option view to the exercise's answering, feedback and dismissal steps as Rx
 * observables. Every step except dismiss drives the view when subscribed, then emits a single true
 * and completes. The enable toggles emit at once, and the other steps emit when the view's
 * callback fires; re-subscribing repeats the view call. dismiss emits true without touching the
 * view, and the answer listener is passed straight to the view.
 */
package exercise.match

import com.liulishuo.lingochamp.exercise.match.widget.MatchOptionView
import entity.AnswerAreaEntity
import entity.Answerable
import entity.BlockCapable
import entity.Dismissible
import entity.TeacherResponseEntity
import rx.Emitter
import rx.Observable

class MatchOptionController(
    private val matchOptionView: MatchOptionView,
    private val enabled: Boolean
) : Answerable, AnswerAreaEntity<Boolean>, Dismissible, BlockCapable<Boolean>,
    TeacherResponseEntity {

    override fun dismiss(): Observable<Boolean> {
        return Observable.just(true)
    }

    override fun setOnAnswerListener(block: (Boolean) -> Unit) {
        matchOptionView.setOnAnswerBlock(block)
    }

    override fun rollback(): Observable<Boolean> {
        return Observable.create({
            matchOptionView.prepare {
                it.onNext(true)
                it.onCompleted()
            }
        }, Emitter.BackpressureMode.DROP)
    }

    /**
     * Sets the view's enabled state synchronously on subscription, so answering changes only after
     * something subscribes.
     */
    override fun enableAnswering(): Observable<Boolean> =
        Observable.create({
            matchOptionView.isEnabled = true
            it.onNext(true)
            it.onCompleted()
        }, Emitter.BackpressureMode.DROP)

    override fun disableAnswering(): Observable<Boolean> =
        Observable.create({
            matchOptionView.isEnabled = false
            it.onNext(true)
            it.onCompleted()
        }, Emitter.BackpressureMode.DROP)

    override fun showResponse(): Observable<Boolean> {
        return Observable.create({
            matchOptionView.showChosen(enabled) {
                it.onNext(true)
                it.onCompleted()
            }
        }, Emitter.BackpressureMode.DROP)
    }

    override fun show(): Observable<Boolean> {
        return Observable.create({
            matchOptionView.slideIn {
                it.onNext(true)
                it.onCompleted()
            }
        }, Emitter.BackpressureMode.DROP)
    }

    /**
     * The animated flag goes straight to the view. Completion waits for the view's callback, so
     * the view must invoke it in both cases or this step never finishes.
     */
    override fun showRight(animated: Boolean): Observable<Boolean> {
        return Observable.create({
            matchOptionView.showCorrect(animated) {
                it.onNext(true)
                it.onCompleted()
            }
        }, Emitter.BackpressureMode.DROP)
    }

    override fun showWrong(animated: Boolean): Observable<Boolean> {
        return Observable.create({
            matchOptionView.showWrong(animated) {
                it.onNext(true)
                it.onCompleted()
            }
        }, Emitter.BackpressureMode.DROP)
    }
}
