/*
 * Flutter event-channel handler that keeps the sink Flutter passes on listen in eventSink.
 */
package app.flutter

import io.flutter.plugin.common.EventChannel.EventSink
import io.flutter.plugin.common.EventChannel.StreamHandler

class EventStreamHandler : StreamHandler {
  private var eventSink: EventSink? = null
  
  override fun onListen(arguments: Any?, events: EventSink) {
    eventSink = events
  }
  
  override fun onCancel(arguments: Any?) {

  }

  companion object
}
