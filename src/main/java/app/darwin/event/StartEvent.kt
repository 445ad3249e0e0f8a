package app.darwin.event

/** The start event of a chain step (the chain router tracks each until its finish event). */
typealias StartEvent = NamedIdEvent
