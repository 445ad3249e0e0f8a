/*
 * Runs goAction once countDown has been called count times. With count 2, the second call runs it
 * and a third is reported as an error; reset re-arms the trigger.
 */
package app.sync

import app.crash.ErrorReporter

class CountdownTrigger(private var count: Int, private val goAction: () -> Unit) {

    private val initialCount = count

    private fun runAction() {
        goAction()
    }

    fun countDown() {
        count--
        if (count == 0) {
            runAction()
        } else if (count < 0) {
            ErrorReporter.rethrowIfDebug(
                IllegalStateException("call await greater than count!")
            )
        }
    }

    fun reset() {
        count = initialCount
    }
}
