/*
 * An exception that only carries the message it is given.
 */
package com.liulishuo.sdk.log

class AlarmException(msg: String) : Exception(msg)
