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
        Answerable, Dismissible, BlockCapable {
    /**
     * Emits one true only after onRunOver fires; if the grid never invokes it, the subscriber
     * never completes.
     */
    override fun show(): Observable<Boolean> =
            Observable.unsafeCreate<Boolean> { subscriber ->
                gridView.prepareAndReveal (onRunOver = {
                    subscriber.onStart()
                    subscriber.onNext(true)
                    subscriber.onCompleted()
                } )
            }

    fun setCurrentIndex(index: Int) {
        gridView.markGreen(index)
    }

    fun setOptions(data: MutableList<Option>) {
        gridView.data = data
    }

    override fun setOnAnswerCallBack(block: (OptionAnswer) -> Unit) {
        gridView.setOnAnswerCallBack(block)
    }

    /**
     * Completes at once with true; the grid is left as it is.
     */
    override fun dismiss(): Observable<Boolean> =
            Observable.just(true)

    /**
     * onStart runs before the highlight starts, and true follows only when onRunOver fires.
     */
    fun selectOption(index: Int): Observable<Boolean> =
            Observable.unsafeCreate<Boolean> { subscriber ->
                subscriber.onStart()
                gridView.highlightSelected(index,
                        onRunOver = {
                            subscriber.onNext(true)
                            subscriber.onCompleted()
                        })
            }

    /**
     * Throws if o is null or not a Number; fractional values are truncated, so 2.7 selects index
     * 2.
     */
    override fun selectOption(o: Any?): Observable<Boolean> = selectOption((o as Number).toInt())

    /**
     * The grid hides the other options and uses showTextView; completion waits on onRunOver.
     */
    fun highlightOption(desiredOption: Int): Observable<Boolean> =
            Observable.unsafeCreate<Boolean> { subscriber ->
                subscriber.onStart()
                gridView.hideOtherOptions(desiredOption,
                        showTextView,
                        onRunOver = {
                            subscriber.onNext(true)
                            subscriber.onCompleted()
                         })
            }

    /**
     * Synchronous: input is disabled before true is emitted, with no animation to wait for.
     */
    override fun clearGrid(): Observable<Boolean> =
            Observable.unsafeCreate<Boolean> { subscriber ->
                subscriber.onStart()
                gridView.disableInput()
                subscriber.onNext(true)
                subscriber.onCompleted()
            }

    /**
     * Unlike resetGrid, completion waits until hideGrid reports the grid hidden.
     */
    override fun resetGridAsync(): Observable<Boolean> =
            Observable.unsafeCreate<Boolean> { subscriber ->
                subscriber.onStart()
                gridView.hideGrid(onGridHid = {
                    subscriber.onNext(true)
                    subscriber.onCompleted()
                })
            }

    /**
     * Synchronous counterpart of clearGrid: input is re-enabled before true is emitted.
     */
    override fun resetGrid(): Observable<Boolean> =
            Observable.unsafeCreate<Boolean> { subscriber ->
                subscriber.onStart()
                gridView.enableInput()
                subscriber.onNext(true)
                subscriber.onCompleted()
            }

    fun markOption(index: Int): Observable<Boolean>  =
            Observable.unsafeCreate<Boolean> { subscriber ->
                gridView.showCorrectAnswer(
                        optionIndex = index,
                        onRunOver = {
                            subscriber.onStart()
                            subscriber.onNext(true)
                            subscriber.onCompleted()
                        }
                )
            }

    /**
     * Same cast rules as selectOption(o): null or a non-Number throws.
     */
    override fun markOption(o: Any?): Observable<Boolean> = markOption((o as Number).toInt())
}
