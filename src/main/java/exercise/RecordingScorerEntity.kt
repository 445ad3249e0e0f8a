/*
 * Adds a show, dismiss and rollback to the parent recording-and-scoring area; recording and
 * scoring themselves stay with the parent. Show and dismiss animate the recorder view in and out
 * with a spring system, and nothing moves until the returned Observable is subscribed. Rollback
 * leaves the view and recorder untouched and just reports success.
 */
package exercise

import anim.AnimUtils
import app.event.AnswerCallback
import app.recordview.RecorderView
import app.recorder.ScoringRecorder
import com.facebook.rebound.SpringSystem
import entity.Dismissible
import com.liulishuo.lingochamp.exercise.base.SoundEffectManager
import com.liulishuo.lingochamp.exercise.base.entity.AudioPathProvider
import com.liulishuo.lingochamp.exercise.base.entity.BaseAudioScorerAreaEntity
import com.liulishuo.lingochamp.exercise.base.entity.EngzoAudioScorerArea
import com.liulishuo.lingochamp.exercise.base.entity.EngzoScorerData
import com.liulishuo.lingochamp.scorer.model.EngzoScorerReport
import rx.Observable

/**
 * recordView is kept for the animations and is also passed to the parent. By default the spring
 * comes from AnimUtils, there is no answer callback, and output paths come from AudioPathProvider.
 */
class RecordingScorerEntity(private val recordView: RecorderView,
                            scorerRecorder: ScoringRecorder<EngzoScorerReport>,
                            scorerData: EngzoScorerData,
                            soundEffectManager: SoundEffectManager,
                            private val spring: SpringSystem = AnimUtils.getSpringSystem(),
                            answerCallback: AnswerCallback? = null,
                            myProvider: BaseAudioScorerAreaEntity.OutputPathProvider? = AudioPathProvider())
    : EngzoAudioScorerArea(recordView, soundEffectManager, scorerRecorder, scorerData, answerCallback, myProvider), Dismissible {

    /**
     * fromCallable defers appear until subscription, runs it on the subscribing thread, then emits
     * true.
     */
    override fun show(): Observable<Boolean> = Observable.fromCallable {
        recordView.appear(spring, true)
        true
    }

    /**
     * Mirrors show: disappear runs on subscription with the same spring, then true is emitted.
     */
    override fun dismiss(): Observable<Boolean> = Observable.fromCallable {
        recordView.disappear(spring, true)
        true
    }

    /**
     * Emits true at once without touching the view or recorder.
     */
    override fun rollback(): Observable<Boolean> = Observable.just(true)

}
