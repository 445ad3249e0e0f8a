/*
 * Abstract base that forwards a caller-supplied id to BaseEvent unchanged.
 */
package app.darwin.event

import course.model.BaseEvent

abstract class IdEvent(id: String) : BaseEvent(id)
