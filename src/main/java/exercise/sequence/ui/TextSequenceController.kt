/*
 * Runs a drag-to-order text exercise by wiring a DragLogicWrapper to the drag layout, image views
 * and submit button. Each phase of the exercise is exposed as an Rx Observable or Completable that
 * completes only when the wrapper's or the animation's callback fires. The constructor hides the
 * submit button and tip. show plays the option sequence, enableAnswering and disableAnswering
 * animate the button and toggle dragging, and the submit click hands the wrapper's current order
 * to the answer listener. shouldRetry must be set before showWrong runs, because showWrong reads
 * it to decide whether a retry hint follows the sequence check.
 */
package exercise.sequence.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.SoundEffectManager
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.ui.view.widget.BottomSubmitView
import com.liulishuo.lingochamp.exercise.sequence.TextSequenceData
import com.liulishuo.lingochamp.exercise.sequence.TextSequenceOption
import com.liulishuo.lingochamp.exercise.sequence.view.DragLinearLayout
import com.liulishuo.lingochamp.exercise.sequence.view.DragLogicWrapper
import com.liulishuo.ui.utils.DrawUtils
import anim.AnimUtils
import rx.Completable
import rx.Observable
import entity.Answerable
import entity.AnswerAreaEntity
import entity.BlockCapable
import entity.Dismissible

class TextSequenceController(
    private val data: TextSequenceData,
    private val submitButton: BottomSubmitView,
    private val dragLinearLayout: DragLinearLayout,
    imageContainer: View,
    rightImageView: ImageView,
    private val tipTv: TextView,
    private val soundEffectManager:SoundEffectManager,
    private val containerScrollView:ScrollView,
    private val activityConfig: ActivityConfig
) : Answerable, AnswerAreaEntity<List<TextSequenceOption>>, BlockCapable<List<String>>, Dismissible {
    /**
     * Owns the drag state; its currentOptionList is read at click time to build the submitted
     * answer.
     */
    private val dragLogicWrapper = DragLogicWrapper()
    /**
     * Starts false, so showWrong skips the retry hint unless setShouldRetry(true) was called
     * first.
     */
    private var shouldRetry = false

    init {
        dragLogicWrapper.setActivityConfig(activityConfig)
        dragLogicWrapper.setAnimInterpolator(AnimUtils.defaultInterpolator())
        dragLinearLayout.scaleWhenDrag = 1F
        dragLinearLayout.setContainerScrollView(containerScrollView)
        dragLogicWrapper.bindDragLayout(dragLinearLayout)
        dragLogicWrapper.setImageContainer(imageContainer)
        dragLogicWrapper.setRightImageView(rightImageView)
        // Keeps the submit button's enabled state in step with what the wrapper reports about the
        // drag state.
        dragLogicWrapper.setDragStateListener(object : DragLogicWrapper.OnDragStateListener {
            override fun onEnabled() {
                submitButton.setEnabled(true)
            }

            override fun onDisabled() {
                submitButton.setEnabled(false)
            }
        })

        // Both views stay hidden until later calls show them: the tip through show or rollback,
        // and the button through the answering animations.
        submitButton.visibility=View.INVISIBLE
        submitButton.setTextFromResource(R.string.submit,DrawUtils.getColor(R.color.lc_white))
        tipTv.visibility=View.INVISIBLE
    }

    /**
     * The sequence starts 400 ms after subscription, posted through the submit button's view. A
     * single true is emitted, and only once playSequence calls back.
     */
    override fun show(): Observable<Boolean> {
        return Observable.unsafeCreate {
            it.onStart()
            tipTv.visibility = View.VISIBLE
            submitButton.postDelayed({
                dragLogicWrapper.playSequence(data.textOptions) {
                    it.onNext(true)
                    it.onCompleted()
                }
            },400)
        }
    }

    fun setShouldRetry(shouldRetry: Boolean) {
        this.shouldRetry = shouldRetry
    }

    /**
     * The tip text view is shown only after the wrapper's showTip callback, and then the stream
     * emits once.
     */
    override fun rollback(): Observable<Boolean> {
        return Observable.unsafeCreate {
            it.onStart()
            dragLogicWrapper.showTip {
                tipTv.visibility = View.VISIBLE
                it.onNext(true)
                it.onCompleted()
            }
        }
    }

    /**
     * Dragging is switched off at subscription, without waiting for the animation. The button is
     * made visible so the animation can be seen, and it becomes invisible only in the end callback
     * that completes the stream.
     */
    override fun disableAnswering(): Observable<Boolean> {
        return Observable.unsafeCreate { subscriber ->
            subscriber.onStart()
            submitButton.isEnabled = false
            submitButton.visibility = View.VISIBLE
            AnimUtils.translate(submitButton, AnimUtils.springSystem(),
                0, submitButton.top, 0, submitButton.bottom, Runnable { submitButton.visibility = View.VISIBLE },
                Runnable {
                    submitButton.visibility = View.INVISIBLE
                    subscriber.onNext(true)
                    subscriber.onCompleted()
                })

            dragLogicWrapper.dragLayout.setDragEnabled(false)
        }

    }

    /**
     * The tip text view is hidden and the stream completes only after the animated hide finishes.
     */
    override fun dismiss():Observable<Boolean>{
        return Observable.unsafeCreate {
            it.onStart()
            dragLogicWrapper.hideTipAnimated {
                tipTv.visibility = View.INVISIBLE
                it.onNext(true)
                it.onCompleted()
            }
        }
    }

    /**
     * The button is enabled before it animates in, and dragging resumes at once while the
     * translation is still running.
     */
    override fun enableAnswering(): Observable<Boolean> {
        return Observable.unsafeCreate { subscriber ->
            subscriber.onStart()
            submitButton.isEnabled = true
            AnimUtils.translate(submitButton, AnimUtils.springSystem(),
                0, submitButton.bottom, 0, submitButton.top,
                Runnable {
                    submitButton.visibility = View.VISIBLE
                },
                Runnable {
                    subscriber.onNext(true)
                    subscriber.onCompleted()
                })

            dragLogicWrapper.dragLayout.setDragEnabled(true)
        }
    }

    /**
     * The first lambda plays a sound effect. The second emits true and completes, so completion
     * waits on the wrapper.
     */
    override fun showRight(options: List<String>): Observable<Boolean> {
        return Observable.unsafeCreate {
            dragLogicWrapper.playOptions({
                soundEffectManager.play(1)
            },{
                it.onNext(true)
                it.onCompleted()
            })
        }
    }

    /**
     * Both branches emit a single true. With shouldRetry set, completion is delayed until the
     * retry hint's callback runs.
     */
    override fun showWrong(result: List<String>): Observable<Boolean> {
        return Observable.unsafeCreate {
            it.onStart()
            dragLogicWrapper.checkSequence {
                if (shouldRetry) {
                    dragLogicWrapper.showRetryHint {
                        it.onNext(true)
                        it.onCompleted()
                    }
                } else {
                    it.onNext(true)
                    it.onCompleted()
                }
            }
        }
    }

    /**
     * Completes without emitting, once the wrapper reports that the drag guide is hidden.
     */
    fun hideDragGuide(): Completable {
        return Completable.create { subscriber->
            dragLogicWrapper.hideGuide{
                subscriber.onCompleted()
            }
        }
    }

    fun setTextOptions(textOptions: List<TextSequenceOption>) {
        dragLogicWrapper.setOptions(textOptions)
    }

    /**
     * The button restyle and clipping change in hideTextGuideView happen at the moment this is
     * called, not on subscription.
     */
    fun hideTextGuideAsObservable(): Observable<Boolean> {
        return hideTextGuideView().toObservable()
    }

    /**
     * The resulting Observable emits no items. It completes after the wrapper's hideTextGuide
     * callback, because the merged Completable from hideTextGuideView is already complete and has
     * applied its changes at call time.
     */
    fun showTextGuideAndHide(): Observable<Boolean> {
        return Completable.fromEmitter { emitter ->
            dragLogicWrapper.hideTextGuide{
                emitter.onCompleted()
            }
        }.mergeWith(hideTextGuideView()).toObservable()
    }

    // Switches the submit button to the "next" style and re-enables clipping on the scroll view's parent.
    private fun hideTextGuideView(): Completable {
        submitButton.setTextFromResource(R.string.next,DrawUtils.getColor(R.color.lc_jade))
        submitButton.setBackgroundForContent(R.drawable.shape_green_gradient_rect_radius_8_opacity_28)
        (containerScrollView.parent as? ViewGroup)?.clipChildren = true
        return Completable.complete()
    }

    /**
     * Replaces any earlier click listener on the button; the order is read fresh at each click.
     */
    override fun setOnAnswerListener(listener: (List<TextSequenceOption>) -> Unit) {
        submitButton.setOnClickListener{
            val list=dragLogicWrapper.currentOptionList
            listener(list)
        }
    }

    /**
     * Goes through the same click listener that setOnAnswerListener installed.
     */
    fun clickSubmit() {
        submitButton.performClick()
    }
}
