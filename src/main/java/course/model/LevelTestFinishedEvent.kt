package course.model

/**
 * EventBus event (written from its callers): a level test of the premium course finished.
 * Posted by PCPlugin.setPcLessonVisible; goNext tells whether the course moves on past the test.
 */
class LevelTestFinishedEvent(val levelIndex: Int, val goNext: Boolean)
