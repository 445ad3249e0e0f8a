/*
 * An unchecked exception that carries only a message string.
 */
package com.liulishuo.lingochamp.exercise.base.data.cache

class IllegalDataException(message: String) : RuntimeException(message)
