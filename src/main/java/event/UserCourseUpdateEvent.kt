package event

/** The user's progress in the open course changed. */
class UserCourseUpdateEvent
