/*
 * Abstract IdEvent subclass that passes its id through and declares no members.
 */
package app.darwin.event

abstract class NamedIdEvent(id: String) : IdEvent(id)
