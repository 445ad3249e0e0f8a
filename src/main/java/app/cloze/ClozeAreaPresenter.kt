/*
 * Adapts the cloze-and-choice view's callback methods to the Observable contracts of the
 * answer-area interfaces, so a caller can chain steps such as show, mark blanks, disable input,
 * show the response and roll back. Each Observable is cold: the view method runs when it is
 * subscribed to, and again on every new subscription, not when the Observable is built. show,
 * showResponse, rollback and both answering toggles emit true and complete. dismiss emits false
 * without touching the view.
 */
package app.cloze

import answer.Answer
import com.liulishuo.lingochamp.exercise.cloze.widget.ClozeAndChoiceAreaView
import com.liulishuo.lingochamp.exercise.cloze.widget.ClozeWordView
import rx.Observable
import entity.AnswerAreaEntity
import entity.Answerable
import entity.BlockCapable
import entity.Dismissible
import entity.TeacherResponseEntity

class ClozeAreaPresenter(private var clozeAndChoiceAreaView: ClozeAndChoiceAreaView) :
    AnswerAreaEntity<Answer.StringListAnswer>,
    Answerable,
    Dismissible,
    BlockCapable<List<Int>>,
    TeacherResponseEntity {

    fun setData(data: List<ClozeWordView.ClozeWord>) {
        clozeAndChoiceAreaView.setData(data)
    }

    /**
     * Every value the view passes to its first callback is forwarded as it arrives. The stream
     * completes only when the view calls the second callback, so subscribers keep waiting until
     * then.
     */
    override fun showWrong(result: List<Int>): Observable<Boolean> {
        return Observable.unsafeCreate { s ->
            s.onStart()
            clozeAndChoiceAreaView.showWrongBlanks(result, {
                s.onNext(it)
            }) {
                s.onCompleted()
            }
        }
    }

    override fun showRight(result: List<Int>): Observable<Boolean> {
        return Observable.unsafeCreate { s ->
            s.onStart()
            clozeAndChoiceAreaView.presentWrongBlanks(result,{
                s.onNext(it)
            }) {
                s.onCompleted()
            }
        }
    }

    override fun setOnAnswerListener(block: (Answer.StringListAnswer) -> Unit) {
        clozeAndChoiceAreaView.setOnAnswerBlock(block)
    }

    override fun dismiss(): Observable<Boolean> {
        return Observable.just(false)
    }

    /**
     * True is emitted before the inputs are disabled, so a subscriber that reacts synchronously
     * runs while the inputs are still enabled; enableAnswering does the opposite and enables
     * first.
     */
    override fun disableAnswering(): Observable<Boolean> {
        return Observable.unsafeCreate { s ->
            s.onStart()
            s.onNext(true)
            clozeAndChoiceAreaView.disableInputs()
            s.onCompleted()
        }
    }

    override fun showResponse(): Observable<Boolean> {
        return Observable.unsafeCreate { s ->
            s.onStart()
            clozeAndChoiceAreaView.hideBottomThenRun {
                s.onNext(true)
                s.onCompleted()
            }
        }
    }

    override fun show(): Observable<Boolean> {
        return Observable.unsafeCreate { s ->
            s.onStart()
            clozeAndChoiceAreaView.resetDelayed {
                s.onNext(true)
                s.onCompleted()
            }
        }
    }

    override fun rollback(): Observable<Boolean> {
        return Observable.unsafeCreate { s ->
            s.onStart()
            clozeAndChoiceAreaView.reset {
                s.onNext(true)
                s.onCompleted()
            }
        }
    }

    override fun enableAnswering(): Observable<Boolean> {
        return Observable.unsafeCreate { s ->
            s.onStart()
            clozeAndChoiceAreaView.enableInputs()
            s.onNext(true)
            s.onCompleted()
        }
    }

    /**
     * Unlike showResponse, this returns nothing, so a caller cannot wait for the bottom to finish
     * hiding.
     */
    fun hideView() {
        clozeAndChoiceAreaView.hideBottomThenNotify()
    }

}
