/*
 * Global replaceable log hook, whose default lambda discards every message.
 */
package com.liulishuo.lingoscorer

object LingoScorerLogger {
  var log: (message: String, tr: Throwable?) -> Unit = { _, _ -> }
    set(value) {
      field = value
    }
}
