package course.model

/**
 * @property url the url
 */
class ContentUrl(val url: String)
