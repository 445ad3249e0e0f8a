package com.liulishuo.lingoweb

import org.json.JSONObject

/**
 * Wechat related methods, provided by LingoWeb corresponding to the js methods.
 */
interface BardWechatMethods {

  /**
   * For opening wechat app.
   */
  fun openWechat(bard: Bard, payload: String, callback: (Boolean?, Throwable?) -> Unit)

  /**
   * For checking if wechat app is installed on current device.
   */
  fun isWechatInstalled(bard: Bard, payload: String, callback: (Boolean?, Throwable?) -> Unit)

  /**
   * For opening a wechat mini program.
   */
  fun openWxMiniProgram(bard: Bard, payload: JSONObject, callback: (Boolean?, Throwable?) -> Unit)

  /**
   * Empty, but lets extension functions be declared on it and called as
   * BardWechatMethods.name(...).
   */
  companion object
}
