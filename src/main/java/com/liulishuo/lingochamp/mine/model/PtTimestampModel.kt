/*
 * Pairs ptTimestampUsec, defaulting to zero, with a level that defaults to one.
 */
package com.liulishuo.lingochamp.mine.model

data class PtTimestampModel(var ptTimestampUsec: Long = 0,
                            var level: Int = 1)
