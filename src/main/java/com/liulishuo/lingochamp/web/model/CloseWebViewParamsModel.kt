/*
 * Wraps an integer signal, with companion constants naming the values zero and one.
 */
package com.liulishuo.lingochamp.web.model

data class CloseWebViewParamsModel(val signal: Int) {
  companion object {
    const val UNKNOWN = 0
    const val CLOSE_PT_RESULT = 1
  }
}
