package feedback

import rx.Completable
import rx.Observable

/**
 * The answer area's right/wrong feedback on the chosen option (written from its caller
 * OptionFeedbackAgent): the "body" feedback goes with the sound effect, the plain one is shown
 * when the activity has no right/wrong feedback.
 */
interface FeedbackEntity {
    fun playRightBodyFeedback(optionId: Int): Observable<Boolean>

    fun playWrongBodyFeedback(optionId: Int): Observable<Boolean>

    fun showRightFeedback(optionId: Int): Completable

    fun showWrongFeedback(optionId: Int): Completable
}
