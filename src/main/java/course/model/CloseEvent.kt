package course.model

/** Posted to close the study plan page. */
class CloseEvent
