/*
 * Wraps one messaging client: init creates it with the app id and a log file, login signs in as
 * the current user, sendMessage sends text to one peer, and logout and destroy end the session.
 * Each asynchronous result reaches an optional ActionCallback as onSuccess or as onError with the
 * SDK error code, or a fixed fallback code when no ErrorInfo is given. Client events arrive on
 * rtmListener and go to every registered ConnectionListener, with incoming peer text passed on
 * through onAttributeChanged. init must succeed first, since every other call goes through the
 * nullable client.
 */
package app.realtime

import android.content.Context
import android.util.Log
import app.alix.AlixRegistry
import app.cache.CacheManager
import app.rtc.ConnectionListener
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmFileMessage
import io.agora.rtm.RtmImageMessage
import io.agora.rtm.RtmMediaOperationProgress
import io.agora.rtm.RtmMessage
import io.agora.rtm.SendMessageOptions
import realtime.comm.ActionCallback
import java.util.concurrent.CopyOnWriteArraySet

class RtmManager {
    /**
     * Null until init assigns it and again after destroy; while null, login, logout and
     * sendMessage send nothing and never call their callback.
     */
    private var rtmClient: RtmClient? = null
    private val tag = "AgoraRealTimeMessage"
    private val listeners = CopyOnWriteArraySet<ConnectionListener>()

    fun destroy() {
        Log.d(tag, "destroy")
        // The logout request carries no callback and its result is not awaited before release
        // runs.
        logout(null)
        rtmClient?.release()
        rtmClient = null
    }

    /**
     * Returns true on success without touching callback; on an exception it logs, reports code
     * 100001 and returns false.
     */
    fun init(context: Context, callback: ActionCallback?): Boolean {
        Log.d(tag, "init")

        try {
            rtmClient = RtmClient.createInstance(context, AlixRegistry.envConfig.appId, rtmListener)
            rtmClient?.setLogFile(CacheManager.getRtmLogPath())
            return true
        } catch (e: Exception) {
            Log.d(tag, "init exception: ${e.message}")
            // If the exception has no message, toString on the null message yields the text
            // "null".
            callback?.onError(100001, e.message.toString())
        }

        return false
    }

    fun addListener(realTimeMessageEventListener: ConnectionListener) {
        listeners.add(realTimeMessageEventListener)
    }

    fun sendMessage(receiverId: String, message: String, callback: ActionCallback?) {
        Log.d(tag, "sendMessage,  receiverId: $receiverId, message: $message")

        // With a null client both the message and the send are skipped, so callback is never
        // called.
        val rtmMessage = rtmClient?.createMessage()
        rtmMessage?.text = message

        rtmClient?.sendMessageToPeer(receiverId, rtmMessage, SendMessageOptions(), object : ResultCallback<Void> {
            override fun onSuccess(result: Void?) {
                Log.d(tag, "sendMessage success")

                callback?.onSuccess()
            }

            override fun onFailure(errorInfo: ErrorInfo?) {
                Log.d(tag, "sendMessage failure: ${errorInfo?.errorCode}")

                // A failure without ErrorInfo is reported as code 100004 with an empty
                // description.
                callback?.onError(
                    errorInfo?.errorCode ?: 100004,
                    errorInfo?.errorDescription ?: ""
                )
            }
        })
    }

    fun login(callback: ActionCallback?) {
        // A missing user delegate and a missing userId both become an empty string, which the
        // check below rejects with code 100005 before any request is made.
        val userId = AlixRegistry.userInfoDelegate?.userId ?: ""

        if (userId.isEmpty()) {
            Log.d(tag, "startRtm,  userId cannot be empty")

            callback?.onError(100005, "")
        } else {
            Log.d(tag, "startRtm,  userId: userId")

            // No token is passed; the outcome arrives later on callback, with 100002 as the
            // fallback error code.
            rtmClient?.login(null, userId, object : ResultCallback<Void> {
                override fun onSuccess(result: Void?) {
                    Log.d(tag, "login success")

                    callback?.onSuccess()
                }

                override fun onFailure(errorInfo: ErrorInfo?) {
                    Log.d(tag, "login failure: ${errorInfo?.errorCode}")

                    callback?.onError(
                        errorInfo?.errorCode ?: 100002,
                        errorInfo?.errorDescription ?: ""
                    )
                }
            })
        }
    }

    fun logout(callback: ActionCallback?) {
        Log.d(tag, "stopRtm")

        rtmClient?.logout(object : ResultCallback<Void> {
            override fun onSuccess(result: Void?) {
                Log.d(tag, "logout success")

                callback?.onSuccess()
            }

            override fun onFailure(errorInfo: ErrorInfo?) {
                Log.d(tag, "logout failure: ${errorInfo?.errorCode}")

                // A failure without ErrorInfo is reported as code 100003 with an empty
                // description.
                callback?.onError(
                    errorInfo?.errorCode ?: 100003,
                    errorInfo?.errorDescription ?: ""
                )
            }
        })
    }

    fun removeListener(realTimeMessageEventListener: ConnectionListener) {
        listeners.remove(realTimeMessageEventListener)
    }

    private val rtmListener = object : RtmClientListener {
        // state codes: 3 connected, 4 reconnecting, 5 aborted
        override fun onConnectionStateChanged(state: Int, reason: Int) {
            // States other than these three, and the reason code, are dropped; each matching state
            // calls one method on every registered listener.
            when (state) {
                3 -> {
                    Log.d(tag, "connected")

                    listeners.forEach {
                        it.onConnected()
                    }
                }
                4 -> {
                    Log.d(tag, "connnecting")

                    listeners.forEach {
                        it.onReconnecting()
                    }
                }
                5 -> {
                    Log.d(tag, "abort")

                    listeners.forEach {
                        it.onDisconnected()
                    }
                }
            }
        }

        // Online status changes are received here but not passed to listeners.
        override fun onPeersOnlineStatusChanged(statusMap: MutableMap<String, Int>?) {
        }

        override fun onMessageReceived(rtmMessage: RtmMessage?, peerId: String) {
            // A null message is dropped; otherwise its text and the sender id go to every
            // listener.
            if (rtmMessage == null) {
                return
            }

            listeners.forEach {
                it.onAttributeChanged(rtmMessage.text, peerId)
            }
        }

        override fun onFileMessageReceivedFromPeer(message: RtmFileMessage?, peerId: String?) {
            TODO("Not yet implemented")
        }

        override fun onMediaDownloadingProgress(progress: RtmMediaOperationProgress?, requestId: Long) {
            TODO("Not yet implemented")
        }

        // Token expiry is received here but not passed to listeners.
        override fun onTokenExpired() {
        }

        override fun onMediaUploadingProgress(progress: RtmMediaOperationProgress?, requestId: Long) {
            TODO("Not yet implemented")
        }

        override fun onImageMessageReceivedFromPeer(message: RtmImageMessage?, peerId: String?) {
            TODO("Not yet implemented")
        }
    }
}
