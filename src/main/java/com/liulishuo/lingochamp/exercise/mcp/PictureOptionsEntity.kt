/*
 * Connects a `PictureOptionsView` to the answer, feedback, dismiss and teacher-response interfaces
 * for a picture choice. On construction it shuffles the shared option list in place, shows it, and
 * routes each click to the listener set by `setOnAnswerListener` while also recording the choice.
 * The feedback calls take an option id and turn it into a view position with `countOptionsBefore`,
 * so they depend on the view showing options in the same order as `data.options`.
 */
package com.liulishuo.lingochamp.exercise.mcp

import com.liulishuo.lingochamp.exercise.base.agent.OptionAnswer
import com.liulishuo.lingochamp.exercise.base.data.shared.Option
import entity.AnswerAreaEntity
import entity.Answerable
import entity.Dismissible
import entity.TeacherResponseEntity
import java.util.Collections
import feedback.FeedbackEntity
import rx.Completable
import rx.Observable

class PictureOptionsEntity(
    private val data: MCPData,
    private val pictureOptionsView: PictureOptionsView
) :
    AnswerAreaEntity<OptionAnswer>,
    FeedbackEntity,
    Answerable,
    Dismissible,
    TeacherResponseEntity {

    /**
     * This stays null until `setOnAnswerListener` is called, and clicks made before then are only
     * recorded.
     */
    private var onItemSelected: ((OptionAnswer) -> Unit)? = null

    /**
     * Returns the position of the option with this id in the current order, or the option count if
     * no option has it. For example, with ids [2, 0, 1], id 0 gives 1 and id -1 gives 3.
     */
    private fun countOptionsBefore(optionId: Int): Int {
        val ret = arrayListOf<Option>()
        for (option in data.options) {
            if (option.optionId == optionId)
                break
            ret.add(option)
        }
        return ret.size
    }

    init {
        // The shuffle writes into `data.options`, so the list must support `set`. The view
        // receives the same list after the shuffle.
        Collections.shuffle(data.options)
        pictureOptionsView.setData(data.options)
        // The clicked value is both stored and sent on, and `showResponse` later treats it as an
        // option id.
        pictureOptionsView.setOnItemClickListener {
            selectedIndex = it
            onItemSelected?.invoke(OptionAnswer(it))
        }
    }

    override fun playRightBodyFeedback(optionId: Int): Observable<Boolean> {
        val ret = countOptionsBefore(optionId)
        return pictureOptionsView.markCorrectPictureAt(ret)
    }

    override fun showRightFeedback(optionId: Int): Completable {
        val ret = countOptionsBefore(optionId)
        return pictureOptionsView.animatePictureAt(ret)
    }

    override fun setOnAnswerListener(block: (OptionAnswer) -> Unit) {
        onItemSelected = block
    }

    override fun showWrongFeedback(optionId: Int): Completable {
        val ret = countOptionsBefore(optionId)
        return pictureOptionsView.animatePictureAt(ret)
    }

    /**
     * The resulting observable emits no items and only completes once the pictures are hidden.
     */
    override fun dismiss(): Observable<Boolean> {
        return pictureOptionsView.hideAllPictures().toCompletable().toObservable()
    }

    // -1 while no option has been selected
    private var selectedIndex = -1
    /**
     * `disableClicks` runs as soon as this method is called, not when the result is subscribed to.
     */
    override fun disableAnswering(): Observable<Boolean> {
        return Observable.just(pictureOptionsView.disableClicks())
    }

    /**
     * Positions are worked out on subscription, and the observable completes when the view's
     * callback fires. With no selection, the selected position is the option count.
     */
    override fun showResponse(): Observable<Boolean> {
        return Completable.fromEmitter {
            val rightIndex = countOptionsBefore(data.rightOptionId)
            val selectedIndex = countOptionsBefore(selectedIndex)
            pictureOptionsView.showRightAnswer(rightIndex, selectedIndex) {
                it.onCompleted()
            }
        }.toObservable()
    }

    /**
     * As with disabling, `enableClicks` runs at call time.
     */
    override fun enableAnswering(): Observable<Boolean> {
        return Observable.just(pictureOptionsView.enableClicks())
    }

    override fun playWrongBodyFeedback(optionId: Int): Observable<Boolean> {
        val ret = countOptionsBefore(optionId)
        return pictureOptionsView.markWrongPictureAt(ret)
    }

    override fun show(): Observable<Boolean> {
        return pictureOptionsView.showAllPictures()
    }

    /**
     * Rollback only returns the view's observable of all results.
     */
    override fun rollback(): Observable<Boolean> {
        return pictureOptionsView.observeAllResults()
    }
}
