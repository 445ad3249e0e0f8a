/*
 * Sends alarm errors to Logger2, tagged with this object's simple class name.
 */
package alarm

import logging.Logger2

object AlarmLogger {

  fun logError(throwable: Throwable) {
    Logger2.error(AlarmLogger::class.java.simpleName, "alarm error:", throwable)
  }

}
