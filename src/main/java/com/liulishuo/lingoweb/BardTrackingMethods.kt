package com.liulishuo.lingoweb

import org.json.JSONObject

/**
 * Tracking related methods, provided by LingoWeb corresponding to the js methods.
 */
interface BardTrackingMethods {

  /**
   * Method for sending 'page view' type of event.
   */
  fun doPage(bard: Bard, payload: JSONObject, callback: (Boolean?, Throwable?) -> Unit)

  /**
   * Method for sending 'action' type of event.
   */
  fun doAction(bard: Bard, payload: JSONObject, callback: (Boolean?, Throwable?) -> Unit)

  /**
   * Empty, but lets extension functions be declared on it and called through the interface name.
   */
  companion object
}
