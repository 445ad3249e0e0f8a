/*
 * Abstract IdEvent subclass that passes its id through unchanged and adds nothing.
 */
package app.darwin.event

abstract class AnswerEvent(id: String) : IdEvent(id)
