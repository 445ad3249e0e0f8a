/*
 * Defines the events RealTimeComm delivers to its one registered listener: channel lifecycle,
 * connection state, statistics, peer messages and errors. EmptyRealTimeMediaCallback gives no-op
 * bodies for most events, so subclasses still must implement onMessageReceived, onError and
 * onJoinChannel.
 */
package realtime.comm

import io.agora.rtc.IRtcEngineEventHandler.RtcStats

interface RealTimeMediaCallback {
    fun onDisconnected()

    fun onReconnecting()

    fun onStats(stats: RtcStats?)

    fun onMessageReceived(message: String, peerId: String)

    // source: 1 for messaging (RTM) failures, 2 for media engine (RTC) errors
    fun onError(source: Int, code: Int)

    fun onLeaveChannel()

    /**
     * Receives the channel id current at destroy time, which is empty if no join succeeded.
     */
    fun onDestroyed(channel: String)

    fun onAvailabilityChanged(available: Boolean)

    fun onJoinChannel(channel: String)

    fun onConnected()

    abstract class EmptyRealTimeMediaCallback: RealTimeMediaCallback {
        override fun onDisconnected() {
        }

        override fun onReconnecting() {
        }

        override fun onStats(stats: RtcStats?) {
        }

        override fun onLeaveChannel() {
        }

        override fun onDestroyed(channel: String) {
        }

        override fun onAvailabilityChanged(available: Boolean) {
        }

        override fun onConnected() {
        }
    }
}
