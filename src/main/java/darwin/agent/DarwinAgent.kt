/*
 * Translates the events this subscriber receives into overridable hooks, so subclasses react to
 * pause, resume, end, present-end, previous and output events without inspecting event types.
 * handleEvent runs the base handling first, then picks at most one hook by runtime type and passes
 * along the event's payload. Subclasses must supply onResults and onReset. The other hooks default
 * to doing nothing. getEventNames reports the fixed list of names this subscriber registers for.
 */
package darwin.agent

import app.darwin.event.AwardOutputDoneEvent
import app.darwin.event.EndEvent
import app.darwin.event.OutputDoneEvent
import app.darwin.event.PauseEvent
import app.darwin.event.PrevEvent
import app.darwin.event.PresentEndEvent
import app.darwin.event.ResumeEvent
import com.liulishuo.lingochamp.cccore.agent.EventSubscriber
import course.model.BaseEvent

abstract class DarwinAgent : EventSubscriber() {

    override fun handleEvent(event: BaseEvent?): Boolean {
        // The base handling runs before dispatch, so any work it does happens before the subclass
        // hook sees the event.
        super.handleEvent(event)
        when (event) {
            is PauseEvent -> {
                onPause()
            }
            is ResumeEvent -> {
                onResume()
            }
            is EndEvent -> {
                onResults(event.values)
            }
            is PresentEndEvent -> {
                onAnswers(event.values)
            }
            is PrevEvent -> {
                onReset()
            }
            is OutputDoneEvent -> {
                onItems(event.output)
            }
            is AwardOutputDoneEvent -> {
                onOutputState(event.awardCount, event.done)
            }
        }
        // Returns false in every case, including a null event or a type with no branch, both of
        // which fall through the when without calling any hook.
        return false
    }

    override fun getEventNames(): Array<String> = eventNames

    /**
     * Defined after getEventNames but initialised during construction, so every call after
     * construction returns this same array.
     */
    private val eventNames = arrayOf(
            "event.darwin.pause",
            "event.darwin.resume",

            "event.darwin.prev",

            "event.darwin.end",

            "event.darwin.outputDone",
            "event.darwin.awardOutputDone",
            "event.darwin.presentEnd"
    )

    open fun onPause() {}

    open fun onResume() {}

    open fun onOutputState(awardCount : Int, allDone: Boolean) {}

    open fun onItems(any: List<Any>) {}

    open fun onAnswers(answers: List<Any>) {}

    abstract fun onResults(results: List<Any>)

    abstract fun onReset()
}
