/*
 * Links one RentaDex exercise's data to its RentaDexLayout and acts as the answer area the
 * exercise flow drives. Each step the flow calls (show, enable or disable answering, right or
 * wrong feedback, rollback) is passed to the layout, and its Observable<Boolean> is returned so
 * the caller can chain steps. show adds data.items before showing the layout. An answer is a set
 * of selected indexes, handed to the listener given to setOnAnswerListener.
 */
package rentadex.presenter

import androidx.lifecycle.Lifecycle
import com.liulishuo.lingochamp.cccore.agent.chain.ChainStepListener
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.util.GuideHelper
import com.liulishuo.lingochamp.exercise.rentadex.RentaDexData
import com.liulishuo.lingochamp.exercise.rentadex.widget.RentaDexLayout
import rx.Observable
import entity.AnswerAreaEntity
import entity.Answerable
import entity.BlockCapable
import entity.Dismissible
import entity.GuideCapable

class RentaDexPresenter(private val data: RentaDexData,
                         private val rentaDexLayout: RentaDexLayout,
                         private val lifecycle: Lifecycle) : GuideCapable, AnswerAreaEntity<Set<Int>>,
    Answerable, BlockCapable<Set<Int>>, Dismissible {
    /**
     * The layout's submit event passes its selected-index set directly to block.
     */
    override fun setOnAnswerListener(block: (Set<Int>) -> Unit) {
        rentaDexLayout.setOnSubmitListener(block)
    }

    /**
     * apply returns the layout, so show() runs only after the items are added.
     */
    override fun show(): Observable<Boolean> = rentaDexLayout.apply {
        addItems(data.items)
    }.show()

    // Nothing to tear down; report completion right away
    override fun dismiss(): Observable<Boolean> = Observable.just(false)

    override fun disableAnswering(): Observable<Boolean> = rentaDexLayout.disableAnswering()

    /**
     * GuideHelper gets the layout, lifecycle and step listener along with this exercise's icon,
     * text and audio.
     */
    override fun showGuide(showGuideDoneListener: ChainStepListener) {
        GuideHelper.showGuideLayout(
            rentaDexLayout,
            lifecycle,
            showGuideDoneListener,
            R.drawable.ic_rentadex,
            R.string.cc_spot_error_guide,
            "spot_errors.aac"
        )
    }

    override fun rollback(): Observable<Boolean> = rentaDexLayout.reset()

    override fun enableAnswering(): Observable<Boolean> =  rentaDexLayout.enableAnswering()

    /**
     * Both showWrong and showRight ignore result and pass the stored answerIndexes: wrong calls
     * showAnswerFeedback, right calls showAnswerResults.
     */
    override fun showWrong(result: Set<Int>): Observable<Boolean> = rentaDexLayout.showAnswerFeedback(data.answerIndexes)

    override fun showRight(result: Set<Int>): Observable<Boolean> = rentaDexLayout.showAnswerResults(data.answerIndexes)

}
