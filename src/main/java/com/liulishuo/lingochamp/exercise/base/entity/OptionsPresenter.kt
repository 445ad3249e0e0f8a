/*
 * Drives a text option group layout for a choice exercise. The options are added and laid out once
 * and start unclickable. After that, Rx streams select, highlight, move, dismiss, show or hide
 * them. Each stream does its view work only when subscribed, and an animated stream completes when
 * the layout calls back at the animation's end. The companion's static helpers take the presenter
 * as an argument and do the work, and a tap on an option reaches the listener as an OptionAnswer
 * carrying the option's id.
 */
package com.liulishuo.lingochamp.exercise.base.entity

import android.view.View
import com.liulishuo.lingochamp.exercise.base.agent.OptionAnswer
import com.liulishuo.lingochamp.exercise.base.data.shared.Option
import com.liulishuo.lingochamp.exercise.base.entity.view.TextOptionsGroupLayout
import entity.Answerable
import entity.AnswerAreaEntity
import entity.BlockCapable
import entity.Dismissible
import rx.Completable
import rx.CompletableEmitter
import rx.Observable
import rx.Subscriber

class OptionsPresenter(data: List<Option>, entityView: TextOptionsGroupLayout,
                       private val centerLineView: View,
                       onGetTrOffset: () -> Int) :
        Answerable, AnswerAreaEntity<OptionAnswer>, BlockCapable<Any>, Dismissible {

    private val options: List<Option> = data

    private val optionsLayout: TextOptionsGroupLayout = entityView

    private val trOffsetProvider: () -> Int = onGetTrOffset

    /**
     * Options are added in list order before layout. Resetting and then disabling them means
     * nothing can be answered until enableAnswering is subscribed.
     */
    init {
        options.forEach {
            optionsLayout.addOption(it)
        }
        optionsLayout.let {
            it.layoutOptions()
            it.resetOptions()

            //开始默认是不可以点击
            it.setOptionsEnabled(false)
        }
    }

    /**
     * An unknown id gives a null option, which is still handed to the layout's select animation.
     */
    fun selectOption(optionId: Int): Completable {
        val option = options.firstOrNull { it.optionId == optionId }
        return Completable.fromEmitter { selectOptionAsync(this, option, it) }
    }

    /**
     * Marks the option at once, with no stream and no completion signal.
     */
    fun markOption(optionId: Int) {
        val option = options.firstOrNull { it.optionId == optionId }
        optionsLayout.markSelected(option)
    }

    fun moveToOption(animate: Boolean, optionId: Int): Completable {
        return Completable.fromEmitter {
            scrollToOptionAsync(this, optionId, animate, it)
        }
    }

    /**
     * The stream completes without emitting any item.
     */
    fun highlightOption(optionId: Int): Observable<Boolean> {
        return Completable.fromEmitter { highlightOptionAsync(this, optionId, it) }.toObservable()
    }

    override fun setOnAnswerListener(block: (OptionAnswer) -> Unit) = setSelectionListener(block)

    /**
     * A null option from the layout is reported with id -1.
     */
    fun setSelectionListener(block: (OptionAnswer) -> Unit) {
        optionsLayout.setListener { notifyListener(block, it) }

    }

    /**
     * Completes at once with true and runs no animation.
     */
    override fun dismiss(): Observable<Boolean> = Observable.just(true)


    private companion object {

        private fun disableOptions(presenter: OptionsPresenter, subscriber: Subscriber<in Boolean>) {
            presenter.optionsLayout.setOptionsEnabled(false)
            subscriber.onCompleted()
        }

        private fun enableOptions(presenter: OptionsPresenter, subscriber: Subscriber<in Boolean>) {
            presenter.optionsLayout.setOptionsEnabled(true)
            subscriber.onCompleted()
        }

        private fun selectOptionAsync(presenter: OptionsPresenter, option: Option?,
                                      subscriber: CompletableEmitter) {
            // The select stream completes only when the layout invokes this callback, so
            // subscribers wait until it does.
            presenter.optionsLayout.animateSelect(option, { completeEmitter(subscriber) })
        }

        private fun completeEmitter(subscriber: CompletableEmitter) {
            subscriber.onCompleted()
        }

        private fun notifyListener(block: (OptionAnswer) -> Unit, option: Option?) {
            block(OptionAnswer(option?.optionId ?: -1))
        }

        private fun highlightOptionAsync(presenter: OptionsPresenter, optionId: Int, subscriber: CompletableEmitter) {
            val option = presenter.options.firstOrNull { it.optionId == optionId }
            presenter.optionsLayout.animateHighlight(option, { completeHighlight(subscriber) })
        }

        private fun completeHighlight(subscriber: CompletableEmitter) {
            subscriber.onCompleted()
        }

        private fun hideOptions(presenter: OptionsPresenter, subscriber: Subscriber<in Boolean>) {
            presenter.optionsLayout.animateHide({ completeHide(subscriber) })
        }

        private fun completeHide(subscriber: Subscriber<in Boolean>) {
            subscriber.onCompleted()
        }

        private fun showOptions(presenter: OptionsPresenter, subscriber: Subscriber<in Boolean>) {
            // true is emitted before the view becomes visible, so subscribers see it before the
            // show animation runs; completion follows the animation.
            subscriber.onStart()
            subscriber.onNext(true)
            presenter.optionsLayout.visibility = View.VISIBLE
            presenter.optionsLayout.animateShow({ completeShow(subscriber) })
        }

        private fun completeShow(subscriber: Subscriber<in Boolean>) {
            subscriber.onCompleted()
        }

        private fun scrollToOptionAsync(presenter: OptionsPresenter, optionId: Int, animate: Boolean,
                                        subscriber: CompletableEmitter) {
            val option = presenter.options.firstOrNull { it.optionId == optionId }
            // The distance is measured at subscribe time, before the delay. For example, a layout
            // top of 800, a center line bottom of 300 and an offset of 50 give 450.
            var trans = presenter.optionsLayout.top - presenter.centerLineView.bottom -
                    presenter.trOffsetProvider()
            // The move starts 120 ms later on the layout's message queue.
            presenter.optionsLayout.postDelayed({
                animateOption(presenter.optionsLayout, animate, option, trans, subscriber)
            }, 120)
        }

        private fun animateOption(layout: TextOptionsGroupLayout, animate: Boolean, option: Option?,
                                  trans: Int,
                                  subscriber: CompletableEmitter) {
            layout.animateMove(animate, option, true, trans, { completeAnimate(subscriber) })
        }

        private fun completeAnimate(subscriber: CompletableEmitter) {
            subscriber.onCompleted()
        }

        private fun dismissOptionAsync(presenter: OptionsPresenter, optionId: Int, subscriber: CompletableEmitter) {
            val option = presenter.options.firstOrNull { it.optionId == optionId }
            presenter.optionsLayout.animateDismiss(option, { completeDismiss(subscriber) })
        }

        private fun completeDismiss(subscriber: CompletableEmitter) {
            subscriber.onCompleted()
        }
    }

    /**
     * Completes without emitting an item, as enableAnswering also does.
     */
    override fun disableAnswering(): Observable<Boolean> = Observable.unsafeCreate {
        OptionsPresenter.disableOptions(this, it)
    }

    fun dismissOptionAt(optionId: Int): Observable<Boolean> {
        return Completable.fromEmitter { dismissOptionAsync(this, optionId, it) }.toObservable()
    }

    /**
     * Hides the options with an animation and completes at its end without emitting anything.
     */
    override fun rollback(): Observable<Boolean> = Observable.unsafeCreate {
        OptionsPresenter.hideOptions(this, it)
    }

    override fun enableAnswering(): Observable<Boolean> = Observable.unsafeCreate {
        OptionsPresenter.enableOptions(this, it)
    }

    /**
     * id must be a Number, or the cast throws. A wrong option is dismissed and a right one is
     * highlighted.
     */
    override fun showWrong(id: Any): Observable<Boolean> = dismissOptionAt((id as Number).toInt())

    override fun showRight(id: Any): Observable<Boolean> = highlightOption((id as Number).toInt())

    override fun show(): Observable<Boolean> = Observable.unsafeCreate {
        OptionsPresenter.showOptions(this, it)
    }

}
