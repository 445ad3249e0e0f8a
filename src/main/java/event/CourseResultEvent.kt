package event

/** A course result (report) was produced for the open course. */
class CourseResultEvent
