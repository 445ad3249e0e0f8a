package event

/** Posted on the EventBus when the user's "for you" level id changes. */
class LevelIdChangedEvent
