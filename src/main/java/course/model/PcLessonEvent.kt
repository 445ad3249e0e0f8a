package course.model

/** Posted when the premium course mode is set from a finished level test; carries the level. */
class PcLessonEvent(val levelIndex: Int)
