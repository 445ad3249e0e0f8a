/*
 * Wraps one voice engine: init creates it with the app id from AlixRegistry and sets the channel
 * profile, the audio profile and a log file under CacheManager, joinChannel and leaveChannel drive
 * the session, and destroy leaves the channel and releases the engine. Engine events arrive on the
 * private rtcListener, which passes each one to every registered AgoraEventListener. init must
 * succeed first, because every other engine call goes through the nullable field and does nothing
 * while it is null.
 */
package app.realtime

import android.content.Context
import android.util.Log
import app.alix.AlixRegistry
import app.cache.CacheManager
import app.rtc.AgoraEventListener
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import java.util.concurrent.CopyOnWriteArraySet

class RtcManager {
    /**
     * Null until init assigns it and again after destroy, so calls made outside that window do
     * nothing.
     */
    private var rtcEngine: RtcEngine? = null
    private val tag = "AgoraRealTimeVoice"
    /**
     * Copy-on-write set: each dispatch loop iterates a snapshot, so listeners can be added or
     * removed from other threads or during dispatch, and adding the same listener twice keeps one
     * entry.
     */
    private val listeners = CopyOnWriteArraySet<AgoraEventListener>()

    fun destroy() {
        Log.d(tag, "destroy")
        // Leaves before the static destroy so the channel is exited while the engine still exists;
        // clearing the field afterwards lets a later init build a fresh engine.
        leaveChannel()
        RtcEngine.destroy()
        rtcEngine = null
    }

    fun init(context: Context): Boolean {
        Log.d(tag, "init")

        try {
            // rtcListener is declared further down, but as a property it is initialised during
            // construction, so it is already set when init runs.
            rtcEngine = RtcEngine.create(context, AlixRegistry.envConfig.appId, this.rtcListener)
            rtcEngine?.setChannelProfile(io.agora.rtc.Constants.CHANNEL_PROFILE_COMMUNICATION)
            rtcEngine?.setAudioProfile(io.agora.rtc.Constants.AUDIO_PROFILE_DEFAULT, 3)
            rtcEngine?.setLogFile(CacheManager.getRtcLogPath())
            return true
        } catch (e: Exception) {
            Log.d(tag, "init failure: ${e.message}")
        }

        return false
    }

    fun joinChannel(channelName: String, uid: Int) {
        Log.d(tag, "joinChannel, channelName:$channelName")

        try {
            rtcEngine?.joinChannel("", channelName, "", uid)
            // Failures in either call are only logged and nothing is returned, so callers learn of
            // a successful join only through onJoinChannelSuccess.
            rtcEngine?.setDefaultAudioRoutetoSpeakerphone(true)
        } catch (e: Exception) {
            Log.d(tag, "joinChannel failure: ${e.message}")
        }
    }

    fun leaveChannel() {
        Log.d(tag, "leaveChannel")

        try {
            rtcEngine?.leaveChannel()
        } catch (e: Exception) {
            Log.d(tag, "leaveChannel fail:${e.message}")
        }
    }

    fun addListener(realTimeVoiceEventListener: AgoraEventListener) {
        listeners.add(realTimeVoiceEventListener)
    }

    fun removeListener(realTimeVoiceEventListener: AgoraEventListener) {
        listeners.remove(realTimeVoiceEventListener)
    }

    private val rtcListener = object : IRtcEngineEventHandler() {
        override fun onWarning(warn: Int) {
            listeners.forEach {
                it.onWarning(warn)
            }
        }

        override fun onError(err: Int) {
            listeners.forEach {
                it.onError(err)
            }
        }

        override fun onConnectionLost() {
            listeners.forEach {
                it.onConnectionLost()
            }
        }

        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            listeners.forEach {
                it.onJoinChannelSuccess(channel, uid, elapsed)
            }
        }

        override fun onRejoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            listeners.forEach {
                it.onRejoinChannelSuccess(channel, uid, elapsed)
            }
        }

        // The stats delivered on leaving go to listeners through onLocalRtcStats.
        override fun onLeaveChannel(stats: RtcStats?) {
            listeners.forEach {
                it.onLocalRtcStats(stats)
            }
        }

        override fun onConnectionStateChanged(state: Int, reason: Int) {
            // Only the connected and disconnected states are forwarded; every other state is ignored.
            when (state) {
                // Only state 3 (onConnected) and state 1 (onChannelLeft) reach listeners; the
                // reason argument is never used.
                3 -> {
                    listeners.forEach {
                        it.onConnected()
                    }
                }
                1 -> {
                    listeners.forEach {
                        it.onChannelLeft()
                    }
                }
            }
        }

        override fun onRtcStats(stats: RtcStats?) {
            super.onRtcStats(stats)

            listeners.forEach {
                it.onRtcStats(stats)
            }
        }
    }
}
