/*
 * Holds a popup's display rules and turns its start and end date strings into epoch milliseconds.
 * Each timestamp is parsed on first read and then cached.
 */
package com.liulishuo.lingochamp.home.model

import logging.Logger2
import com.liulishuo.sdk.utils.DateUtils
import java.io.Serializable
import java.text.ParseException
import java.util.Date

data class RuleModel(
        val endAt: String?,
        val launchAppSecs: Int?,
        val pages: MutableList<Int>?,
        val priority: Int?,
        val startAt: String?
) : Serializable {

    var endTimestamp: Long = 0L
            get() {
                // Zero means not yet parsed. A parsed time is cached, and -1 marks a failure, so a
                // bad or missing date is parsed and logged once.
                if (field == 0L) {
                    try {
                        // A null endAt is turned into a ParseException, so it takes the same -1
                        // path as a string that can't be parsed.
                        val date: Date = DateUtils.COMMON_POPUP_DATE_FORMAT.parse(endAt ?: throw ParseException("Missing date", 0))
                        field = date.time
                    } catch (e: ParseException) {
                        field = -1L
                        Logger2.error(this@RuleModel, "Parse date failed $endAt", e)
                    }
                }
                return field
            }
            private set

    /**
     * Uses the same lazy parse-and-cache steps as endTimestamp, but reads startAt.
     */
    var startTimestamp: Long = 0L
            get() {
                if (field == 0L) {
                    try {
                        val date: Date = DateUtils.COMMON_POPUP_DATE_FORMAT.parse(startAt ?: throw ParseException("Missing date", 0))
                        field = date.time
                    } catch (e: ParseException) {
                        field = -1L
                        Logger2.error(this@RuleModel, "Parse date failed $startAt", e)
                    }
                }
                return field
            }
            private set

}
