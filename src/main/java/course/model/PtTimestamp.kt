package course.model

/**
 * @property ptTimestampUsec the timestamp in microsecond
 */
class PtTimestamp(val ptTimestampUsec: String)
