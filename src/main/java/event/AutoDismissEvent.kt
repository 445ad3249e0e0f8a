package event

/** Turns the for-you guide's automatic dismissal on or off. */
class AutoDismissEvent(val isEnabled: Boolean)
