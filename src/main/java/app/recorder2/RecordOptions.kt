/*
 * Carries a maximum recording duration in milliseconds, defaulting to zero.
 */
package app.recorder2

import com.liulishuo.center.recorder.base.BaseRecordResult

class RecordOptions(
    name: String? = null,
    val maxDurationMs: Long = 0L
) : BaseRecordResult()
