package app.event

import com.liulishuo.lingochamp.exercise.base.data.event.CCEvent

/** Receives the events one exercise's agent chain produces (its fragment passes them on to the host). */
interface ExerciseEventListener {
    fun onEvent(event: CCEvent)
}
