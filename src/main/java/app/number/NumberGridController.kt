/*
 * Adapts a NumberGridOptionView and a TextView to the answer-area interfaces by turning each grid
 * action into an Observable<Boolean> that emits true once and then completes. For show,
 * selectOption, highlightOption, rollback and markOption, the emission waits until the grid runs
 * the Runnable it was given. For enableAnswering and disableAnswering, it follows the grid call at
 * once. showWrong and showRight reuse selectOption and markOption. dismiss touches neither view,
 * and answers reach the caller through the callback registered on the grid.
 */
package app.number

import android.widget.TextView
import entity.AnswerAreaEntity
import entity.Answerable
import entity.BlockCapable
import entity.Dismissible
import com.liulishuo.lingochamp.exercise.base.agent.OptionAnswer
import com.liulishuo.lingochamp.exercise.base.data.shared.Option
import com.liulishuo.lingochamp.exercise.number.widget.NumberGridOptionView
import rx.Observable

class NumberGridController(private val gridView: NumberGridOptionView,
                           private val showTextView: TextView) : AnswerAreaEntity<OptionAnswer>,
        Answerable, Dismissible, BlockCapable<Int> {
    /**
     * unsafeCreate runs this block on every subscription, so each subscriber starts its own
     * reveal. Even onStart waits for the reveal callback, so the subscriber gets no signal until
     * the grid says it is done.
     */
    override fun show(): Observable<Boolean> =
            Observable.unsafeCreate<Boolean> { subscriber ->
                gridView.prepareAndReveal (Runnable {
                    subscriber.onStart()
                    subscriber.onNext(true)
                    subscriber.onCompleted()
                } )
            }

    fun setCurrentIndex(index: Int) {
        gridView.markGreen(index)
    }

    fun setOptions(data: List<Option>) {
        gridView.setData(data)
    }

    override fun setOnAnswerListener(block: (OptionAnswer) -> Unit) {
        gridView.setOnAnswerCallBack(block)
    }

    override fun dismiss(): Observable<Boolean> =
            Observable.just(true)

    /**
     * Unlike show, onStart fires before highlightSelected is called, and only onNext and
     * onCompleted wait for the grid's callback.
     */
    fun selectOption(index: Int): Observable<Boolean> =
            Observable.unsafeCreate<Boolean> { subscriber ->
                subscriber.onStart()
                gridView.highlightSelected(index,
                        Runnable {
                            subscriber.onNext(true)
                            subscriber.onCompleted()
                        })
            }

    /**
     * The wrong result is used directly as an option index and gets the same highlight as a user
     * selection.
     */
    override fun showWrong(result: Int): Observable<Boolean> = selectOption(result)

    /**
     * The kept option index and showTextView are both handed to hideOtherOptions, and the
     * Observable completes only when that call's Runnable runs.
     */
    fun highlightOption(desiredOption: Int): Observable<Boolean> =
            Observable.unsafeCreate<Boolean> { subscriber ->
                subscriber.onStart()
                gridView.hideOtherOptions(desiredOption,
                        showTextView,
                        Runnable {
                            subscriber.onNext(true)
                            subscriber.onCompleted()
                         })
            }

    /**
     * disableInput is called inline, so true is emitted synchronously during subscribe.
     */
    override fun disableAnswering(): Observable<Boolean> =
            Observable.unsafeCreate<Boolean> { subscriber ->
                subscriber.onStart()
                gridView.disableInput()
                subscriber.onNext(true)
                subscriber.onCompleted()
            }

    /**
     * Completes only after hideGrid runs its callback.
     */
    override fun rollback(): Observable<Boolean> =
            Observable.unsafeCreate<Boolean> { subscriber ->
                subscriber.onStart()
                gridView.hideGrid(Runnable {
                    subscriber.onNext(true)
                    subscriber.onCompleted()
                })
            }

    override fun enableAnswering(): Observable<Boolean> =
            Observable.unsafeCreate<Boolean> { subscriber ->
                subscriber.onStart()
                gridView.enableInput()
                subscriber.onNext(true)
                subscriber.onCompleted()
            }

    /**
     * As in show, onStart is deferred into the callback, so every signal arrives only after
     * showCorrectAnswer finishes.
     */
    fun markOption(index: Int): Observable<Boolean>  =
            Observable.unsafeCreate<Boolean> { subscriber ->
                gridView.showCorrectAnswer(
                        index,
                        Runnable {
                            subscriber.onStart()
                            subscriber.onNext(true)
                            subscriber.onCompleted()
                        }
                )
            }

    /**
     * The result is treated as the index of the option to mark correct.
     */
    override fun showRight(result: Int): Observable<Boolean> = markOption(result)
}
