/*
 * An Exception subclass with only a message and no extra fields.
 */
package com.liulishuo.lingochamp.center.crash

class AlarmException(msg: String) : Exception(msg)
