/*
 * Contract for a chainable animation: attach optional start and end actions, then start it.
 */
package animation

interface AnimationChain {
    fun withStartAction(runnable: Runnable?): AnimationChain
    fun withEndAction(runnable: Runnable?): AnimationChain
    fun start()
}
