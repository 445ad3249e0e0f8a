package event

/** Posted on the EventBus to show (isShow) or hide the guide pop-ups. */
class PopupVisibilityEvent(val isShow: Boolean)
