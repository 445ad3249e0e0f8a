/*
 * Gives teacher-response state errors their own IllegalStateException subtype, so they can be
 * caught separately.
 */
package com.liulishuo.lingochamp.cccore.agent

class TeacherResponseStateException(msg: String) : IllegalStateException(msg)
