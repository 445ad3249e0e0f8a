/*
 * Gives read-question state errors their own IllegalStateException subtype, so they can be caught
 * separately.
 */
package com.liulishuo.lingochamp.cccore.agent

class ReadQuestionIllegalStateException(msg: String) : IllegalStateException(msg)
