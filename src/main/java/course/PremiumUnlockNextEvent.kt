package course

/** EventBus event from the lesson report: a premium lesson was completed, so the next may unlock. */
data class PremiumUnlockNextEvent(val lessonNumber: Int)
