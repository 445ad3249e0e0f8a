package com.liulishuo.lingochamp.pc

/** Verbose premium-course log line from the calling object. */
fun Any.verbose(msg: String) = PremiumCourseLog.verbose(this, msg)

/** Debug premium-course log line under the given tag. */
fun d(tag: String, msg: String) = PremiumCourseLog.d(tag, msg)
