/*
 * Adapts a LocatingLayout to the exercise-flow interfaces, so a step chain can show items, take an
 * index answer, give right or wrong feedback and roll back. Most steps delegate to the layout and
 * return its Observable, which lets the caller wait for each animation before the next step. The
 * tip view fades in when answering is enabled and fades out on either result. show() loads the
 * items and the answer index into the layout, so it needs to run before the answering steps.
 */
package app.locating

import android.view.View
import androidx.lifecycle.Lifecycle
import anim.AnimUtils
import entity.AnswerAreaEntity
import entity.Answerable
import entity.BlockCapable
import entity.Dismissible
import entity.GuideCapable
import entity.TeacherResponseEntity
import app.util4.DarwinUserConfig
import app.build.Rx1Schedulers
import com.liulishuo.lingochamp.cccore.agent.chain.ChainStepListener
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.util.GuideHelper
import com.liulishuo.lingochamp.exercise.locating.LocatingData
import com.liulishuo.lingochamp.exercise.locating.widget.LocatingLayout
import rx.Observable
import java.util.concurrent.TimeUnit

class LocatingPresenter(
    private val data: LocatingData,
    private val rootView: View,
    private val tipView: View,
    private val locatingLayout: LocatingLayout,
    private val lifecycle: Lifecycle
) : Answerable, AnswerAreaEntity<Int>, TeacherResponseEntity, BlockCapable<Int>, GuideCapable, Dismissible {

    override fun showRight(answer: Int): Observable<Boolean> {
        AnimUtils.fadeOut(tipView, AnimUtils.defaultDuration())
        // Adds another 1000 ms on the main scheduler after the layout's fade-out emits, so the
        // right answer stays visible before the chain moves on.
        return locatingLayout.fadeOutLastSelection().delay(1000L, TimeUnit.MILLISECONDS, Rx1Schedulers.main())
    }

    override fun setOnAnswerListener(block: (Int) -> Unit) {
        locatingLayout.setIndexCallback(block)
    }

    override fun dismiss(): Observable<Boolean> {
        // There is nothing to tear down here, so it emits true at once.
        return Observable.just(true)
    }

    override fun showResponse(): Observable<Boolean> {
        return locatingLayout.startLocating()
    }

    override fun rollback(): Observable<Boolean> {
        return locatingLayout.reset()
    }

    override fun showGuide(showGuideDoneListener: ChainStepListener) {
        // The layout stays hidden until the guide has finished
        locatingLayout.visibility = View.INVISIBLE
        // The wrapper makes the layout visible again before it hands control back, so the next
        // chain step finds the layout shown.
        GuideHelper.showGuideLayout(rootView, lifecycle, object : ChainStepListener {
            override fun onChainStep() {
                locatingLayout.visibility = View.VISIBLE
                showGuideDoneListener.onChainStep()
            }
        }, R.drawable.ic_locating, R.string.cc_locating_guide, "locating.aac")
    }

    override fun showWrong(answer: Int): Observable<Boolean> {
        AnimUtils.fadeOut(tipView, AnimUtils.defaultDuration())
        return locatingLayout.fadeInSelectionTextViews().delay(1000L, TimeUnit.MILLISECONDS, Rx1Schedulers.main())
    }

    override fun enableAnswering(): Observable<Boolean> {
        AnimUtils.fadeIn(tipView, AnimUtils.defaultDuration())
        return locatingLayout.enableAnswering()
    }

    override fun disableAnswering(): Observable<Boolean> {
        return locatingLayout.disableAnswering()
    }

    override fun show(): Observable<Boolean> {
        locatingLayout.addItems(data.items)
        locatingLayout.setAnswerIndex(data.answerIndex)
        // Only reads the flag here. prepareLocating receives its inverse, so a missing key
        // defaults to false and passes true.
        val guideShown = DarwinUserConfig.getInstance().getBoolean("key.locating.first.guide", false)
        return locatingLayout.prepareLocating(!guideShown)
    }

    companion object
}
