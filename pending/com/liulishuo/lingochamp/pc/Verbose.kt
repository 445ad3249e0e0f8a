package com.liulishuo.lingochamp.pc

/** Verbose premium-course log line from the calling object. */
fun Any.verbose(msg: String) = PremiumCourseLog.verbose(this, msg)
