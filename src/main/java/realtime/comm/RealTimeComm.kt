/*
 * A single process-wide object that wraps a media engine (RtcManager) and a messaging client
 * (RtmManager) and forwards their events to one RealTimeMediaCallback. create initializes both
 * managers, setEventListener registers the callback and attaches the internal listeners, and login
 * and enterChannel then drive messaging login and channel joining. The flags and currentChannelId
 * let repeated calls skip work already done. destroy detaches the listeners, tears down both
 * managers and resets every flag so create can run again. Errors reach the callback with source 1
 * for messaging and 2 for the engine.
 */
package realtime.comm

import android.content.Context
import android.util.Log
import app.realtime.RtcManager
import app.realtime.RtmManager
import app.rtc.AgoraEventListener.EmptyAgoraEventListener
import app.rtc.ConnectionListener.EmptyConnectionListener
import io.agora.rtc.IRtcEngineEventHandler.RtcStats
import java.lang.ref.WeakReference

object RealTimeComm {
    @JvmStatic
    val instance: RealTimeComm
        get() = this

    /**
     * Replaced on every create call, so only the latest context is referenced.
     */
    private var contextRef: WeakReference<Context>? = null

    /**
     * Each flag holds its manager's init result, so create retries only a manager whose init
     * returned false.
     */
    private var rtmInitialized  = false
    private var rtcInitialized = false

    /**
     * Set by onJoinChannelSuccess and read by enterChannel to choose between joining, re-notifying
     * or switching.
     */
    private var joined = false

    private var rtmLoggedIn = false

    /**
     * Holds only one listener, and each setEventListener call replaces it.
     */
    private var callback: RealTimeMediaCallback? = null


    private val rtmClient = RtmManager()

    private val rtcEngine = RtcManager()

    /**
     * Empty means no channel is known, and destroy reports that value through onDestroyed.
     */
    private var currentChannelId = ""

    private val rtcEventHandler = object : EmptyAgoraEventListener() {
        override fun onJoinChannelSuccess(
            channel: String?,
            uid: Int,
            elapsed: Int
        ) {
            Log.d(TAG, "onJoinChannelSuccess")
            // A null channel name leaves joined unchanged and fires no callback.
            channel?.let {
                joined = true
                currentChannelId = channel
                callback?.onJoinChannel(channel)
            }
        }

        override fun onRtcStats(stats: RtcStats?) {
            super.onRtcStats(stats)
            Log.d(TAG, "stats: $stats")
            callback?.onStats(stats)
        }

        override fun onConnectionLost() {
            callback?.onReconnecting()
        }

        override fun onUserOffline(code: Int) {
            Log.d(TAG, "code: $code")
        }

        override fun onLocalRtcStats(stats: RtcStats?) {
            Log.d(TAG, "onLeaveChannel")
            joined = false
            callback?.onLeaveChannel()
        }

        override fun onChannelLeft() {
            callback?.onDisconnected()
        }

        override fun onConnected() {
            callback?.onConnected()
        }

        // Engine errors use source 2 so listeners can tell them from messaging failures.
        override fun onError(code: Int) {
            Log.d(TAG, "code: $code")
            callback?.onError(2, code)
        }
    }

    private val rtmEventListener = object: EmptyConnectionListener() {
        override fun onAttributeChanged(message: String, peerId: String) {
            callback?.onMessageReceived(message, peerId)
        }
    }

    fun create(context: Context) {
        Log.d(TAG, "create")
        contextRef?.clear()
        contextRef = null
        contextRef = WeakReference<Context>(context)
        if (!rtmInitialized) {
            rtmInitialized = rtmClient.init(context, RtmInitCallback())
        }
        if (!rtcInitialized) {
            rtcInitialized = rtcEngine.init(context)
        }
        // The result is true only when both inits succeeded. For example, if messaging init
        // returned true and engine init returned false, this reports false, and the next create
        // retries only the engine. The result is dropped if setEventListener has not been called
        // yet.
        callback?.onAvailabilityChanged(rtcInitialized && rtmInitialized)
    }

    /**
     * The callback runs before currentChannelId is cleared, so it receives the channel that was
     * active. Listeners are removed here, so setEventListener must be called again after a later
     * create.
     */
    fun destroy() {
        Log.d(TAG, "destroy currentChannelId = $currentChannelId")
        callback?.onDestroyed(currentChannelId)
        rtcEngine.removeListener(rtcEventHandler)
        rtmClient.removeListener(rtmEventListener)
        rtmClient.destroy()
        rtcEngine.destroy()
        currentChannelId = ""
        joined = false
        rtcInitialized = false
        rtmInitialized = false
        rtmLoggedIn = false
    }

    /**
     * When a different channel is already joined, the engine leaves first and then joins the new
     * channel, so it is never in two channels at once.
     */
    fun enterChannel(channelName: String, uid: Int) {
        Log.d(TAG, "enterChannel channelName = $channelName")
        if (!joined) {
            rtcEngine.joinChannel(channelName, uid)
        } else {
            if (channelName == currentChannelId) {
                Log.d(TAG, "enterChannel enter same channel, channelName = $channelName")
                // For the same channel the engine is not called, but listeners still get the join
                // notification they expect.
                callback?.onJoinChannel(channelName)
            } else {
                Log.d(TAG, "channel id changed, need enter channel again")
                rtcEngine.leaveChannel()
                rtcEngine.joinChannel(channelName, uid)
            }
        }
    }

    fun setEventListener(onRealTimeMediaCallback: RealTimeMediaCallback) {
        Log.d(TAG, "init")
        callback = onRealTimeMediaCallback
        rtcEngine.addListener(rtcEventHandler)
        rtmClient.addListener(rtmEventListener)
    }

    fun leaveChannel() {
        Log.d(TAG, "leaveChannel")
        rtcEngine.leaveChannel()
    }

    fun exit() {
        leaveChannel()
    }

    fun sendPeerMessage(receiverId: String, message: String, actionCallback: ActionCallback?) {
        Log.d(TAG, "sendMessage receiverId = $receiverId, message = $message")
        rtmClient.sendMessage(
            receiverId, message, SendMessageCallback(actionCallback)
        )
    }

    /**
     * When already logged in, the call succeeds at once without contacting the client. The flag is
     * set only by RtmLoginCallback.onSuccess and cleared by destroy.
     */
    fun login(actionCallback: ActionCallback?) {
        Log.d(TAG, "startRtm")
        if (!rtmLoggedIn) {
            rtmClient.login(RtmLoginCallback(actionCallback))
        } else {
            actionCallback?.onSuccess()
        }
    }

    private val TAG = "RealTimeCommService"

    /**
     * The init flag comes from init's return value, not from this callback, so success needs no
     * action here.
     */
    internal class RtmInitCallback : ActionCallback {
        override fun onSuccess() {
        }

        override fun onError(code: Int, errorMsg: String) {
            callback?.onError(1, code)
        }
    }

    /**
     * A send failure is reported twice: to the caller's callback and to the shared listener with
     * source 1.
     */
    class SendMessageCallback(
        private val actionCallback: ActionCallback?
    ) : ActionCallback {
        override fun onSuccess() {
            actionCallback?.onSuccess()
        }

        override fun onError(code: Int, errorMsg: String) {
            Log.d(TAG, "sendMessage failure")
            actionCallback?.onError(code, errorMsg)
            callback?.onError(1, code)
        }
    }

    internal class RtmLoginCallback(private val actionCallback: ActionCallback?): ActionCallback {
        override fun onSuccess() {
            rtmLoggedIn = true
            actionCallback?.onSuccess()
        }

        override fun onError(code: Int, errorMsg: String) {
            actionCallback?.onError(code, errorMsg)
            callback?.onError(1, code)
        }

    }
}
