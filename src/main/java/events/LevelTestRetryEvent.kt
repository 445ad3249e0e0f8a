package events

/**
 * EventBus event: "retry" was tapped on the level-test row of the level page after its result
 * failed to load (PcLevelLessonAdapter). PCLevelUnitsFragment loads the result again.
 */
class LevelTestRetryEvent
