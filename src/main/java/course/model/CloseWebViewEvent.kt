package course.model

/** Posted to close the in-app web page (from a page's JS bridge or a Flutter page). */
class CloseWebViewEvent
