package event

/** Posted on the EventBus when a pop-up dialog hides (false) or shows again (true) what is under it. */
class DialogVisibilityEvent(val isVisible: Boolean)
