/*
 * Adapts a text-stem entity for sentence exercises, passing a null path to the parent as an empty
 * string. Completing immediately first sets the activity config's lookup flag.
 * playFormattedSentence shows the colored text and then updates the score.
 */
package valrobex

import android.content.Context
import android.view.View
import android.widget.TextView
import com.liulishuo.lingochamp.exercise.base.SoundEffectManager
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.entity.SimpleTextStemPictureAndResultTextEntity
import com.liulishuo.ui.widget.RoundImageView
import app.build.Rx1Schedulers
import java.util.concurrent.TimeUnit
import rx.Completable
import rx.Observable

class SentenceStemEntity(
    path: String?,
    stemText: String,
    context: Context,
    sentenceViewRoot: View,
    resultTextView: TextView,
    stemImage: RoundImageView?,
    scoreTextView: TextView,
    soundEffectManager: SoundEffectManager,
    private val activityConfig: ActivityConfig
) : SimpleTextStemPictureAndResultTextEntity(path?:"", stemText, context, sentenceViewRoot, resultTextView, stemImage, scoreTextView, soundEffectManager, activityConfig) {
    override fun completeImmediately(): Observable<Boolean> {
        // The flag is set before calling the parent, so it is already true while the parent's
        // completion runs.
        activityConfig.needLookupWhenTr = true
        return super.completeImmediately()
    }

    /**
     * The sentence text is set only when the result is subscribed. The score update is chained
     * after it, so the score never changes before the text does.
     */
    fun playFormattedSentence(formattedSentence: String, overallScore: Float): Observable<Boolean> =
        Completable.fromAction {
            setSentenceText(formattedSentence)
        }.andThen(updateScore(
            overallScore
            , 70, true
        )).toObservable()

    override fun autoHide(): Observable<Boolean> {
        // Waits 800 ms on the main thread, then resets the text and hides the score
        // together. The result completes without emitting.
        return Observable.timer(800, TimeUnit.MILLISECONDS, Rx1Schedulers.main()).toCompletable().andThen(Completable.fromAction {
            resetText()
        }.mergeWith(hideScore())).toObservable()
    }

}
