package course.model

/** A share of a published video work was chosen; shareTarget names where it goes (null: the "more" sheet). */
class YoutubeShareEvent(val shareTarget: String? = null)
