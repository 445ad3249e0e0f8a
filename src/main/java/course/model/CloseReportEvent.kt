package course.model

/** Posted when a report-a-problem screen closes, so dialogs shown over it close too. */
class CloseReportEvent
