package report

import com.liulishuo.lingoscorer.EndPointer

/** Supplies the end pointer that tells a local scorer when the learner has finished speaking. */
object ScorerProvider {
    fun provide(): EndPointer = EndPointer()
}
