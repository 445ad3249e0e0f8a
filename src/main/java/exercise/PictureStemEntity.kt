/*
 * Wraps the parent's picture-stem-and-result-text entity and changes two behaviours. Completing
 * immediately first turns on the needLookupWhenTr flag in the activity config it was given.
 * Showing displays the picture only.
 */
package exercise

import android.content.Context
import android.view.View
import android.widget.TextView
import com.liulishuo.lingochamp.exercise.base.SoundEffectManager
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.entity.SimpleTextStemPictureAndResultTextEntity
import com.liulishuo.ui.widget.RoundImageView
import rx.Observable

class PictureStemEntity(text: String?,
                        stemText: String,
                        context: Context,
                        sentenceViewRoot: View,
                        resultTextView: TextView,
                        pictureView: RoundImageView?,
                        scoreTextView: TextView,
                        soundEffectManager: SoundEffectManager,
                        private val activityConfig: ActivityConfig)
    : SimpleTextStemPictureAndResultTextEntity(text, stemText, context, sentenceViewRoot, resultTextView, pictureView, scoreTextView, soundEffectManager, activityConfig) {

    /**
     * The flag is set before delegating, so it is already on when the parent's completion runs;
     * nothing here turns it off again.
     */
    override fun completeImmediately(): Observable<Boolean> {
        activityConfig.needLookupWhenTr = true
        return super.completeImmediately()
    }

    /**
     * showPicture's result is adapted with toObservable to match the Observable<Boolean> that show
     * must return.
     */
    override fun show(): Observable<Boolean> = showPicture().toObservable()
}
