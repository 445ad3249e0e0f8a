/*
 * Formats a WebViewPagePerformance record as plain text. Calling an instance returns one "name =
 * value" line per field, each ending in a newline. The lines cover the URLs, init and navigation
 * timestamps, load and error state, network details and the WebView kernel description.
 */
package com.liulishuo.thanos.webview

import thanos.WebViewPagePerformance

/**
 * Implementing () -> String lets an instance act as a lazy text supplier. The record's properties
 * are read only when invoke runs.
 */
internal class WebViewPerformanceText(private val performance: WebViewPagePerformance) : () -> String {

  override fun invoke(): String {
    var content = ""
    content += "originalUrl = ${performance.originalUrl}" + "\n"
    content += "redirectUrl = ${performance.redirectUrl}" + "\n"
    content += "has_init = ${performance.has_init}" + "\n"
    content += "init_timestamp_usec = ${performance.init_timestamp_usec}" + "\n"
    content += "init_finished_timestamp_usec = ${performance.init_finished_timestamp_usec}" + "\n"
    content += "navigation_request_timestamp_usec = ${performance.navigation_request_timestamp_usec}" + "\n"
    content += "content_arriving_main_frame_timestamp_usec = ${performance.content_arriving_main_frame_timestamp_usec}" + "\n"
    content += "navigation_complete_timestamp_usec = ${performance.navigation_complete_timestamp_usec}" + "\n"
    content += "is_finished_load = ${performance.is_finished_load}" + "\n"
    content += "error_code = ${performance.error_code}" + "\n"
    content += "error_description = ${performance.error_description}" + "\n"
    content += "network_state = ${performance.network_state}" + "\n"
    content += "network_operator = ${performance.network_operator}" + "\n"
    content += "radio_access_technology = ${performance.radio_access_technology}" + "\n"
    content += "webview_kernel_description = ${performance.webview_kernel_description}" + "\n"
    // A null field shows up as the text "null", because string templates print null that way.
    return content
  }
}
