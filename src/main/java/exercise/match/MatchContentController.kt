/*
 * Wraps a match exercise's content view and tip text as Rx steps that the exercise flow subscribes
 * to. Each observable does its work only on subscription. show and rollback emit true once the
 * view's callback fires, while dismiss hides the content and emits at once.
 */
package exercise.match

import android.widget.TextView
import anim.AnimUtils
import com.liulishuo.lingochamp.exercise.base.data.shared.Option
import com.liulishuo.lingochamp.exercise.match.widget.MatchContentView
import entity.Answerable
import entity.Dismissible
import entity.TeacherResponseEntity
import rx.Completable
import rx.Emitter
import rx.Observable

class MatchContentController(
    private val matchContentView: MatchContentView,
    private val tipTv: TextView) : Answerable, Dismissible, TeacherResponseEntity {
    override fun showResponse(): Observable<Boolean> {
        // Emits no item, only completion, so a consumer waiting for a value from this step
        // receives none.
        return Completable.complete().toObservable()
    }

    override fun rollback(): Observable<Boolean> {
        return Observable.create({
            matchContentView.runCallback {
                it.onNext(true)
                it.onCompleted()
            }
        }, Emitter.BackpressureMode.DROP)
    }

    override fun dismiss(): Observable<Boolean> {
        return Observable.unsafeCreate { s ->
            s.onStart()

            matchContentView.hideContent()

            s.onNext(true)
            s.onCompleted()
        }
    }

    override fun show(): Observable<Boolean> {
        return Observable.unsafeCreate { s ->
            s.onStart()

            // The tip animation starts without being awaited; completion follows only the content
            // view's callback.
            AnimUtils.animate(tipTv, AnimUtils.defaultConfig())

            matchContentView.showContent {
                s.onNext(true)
                s.onCompleted()
            }
        }
    }

    fun setData(data: Option) {
        matchContentView.setData(data)
    }
}
