package events

/**
 * EventBus event: a premium-course lesson was picked in the catalog (PcCatalogLessonVH). The level
 * page (PCLevelUnitsFragment) builds the report model of that lesson from it.
 */
class LessonReportEvent(val lessonIndex: Int, val lessonId: String, val unitIndex: Int, val levelIndex: Int)
