package course.model

/** Posted when an in-app web page has finished loading (or failed to); Flutter hears it. */
class WebViewLoadFinishEvent
