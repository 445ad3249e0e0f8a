/*
 * Bridges Flutter audio calls to a single AudioPlayer held in the companion object, so every
 * bridge instance drives the same player. A play or init call creates the player on demand and
 * attaches one listener. The listener turns playback, play-when-ready and error callbacks into
 * "state" calls carrying the current url. Those calls go to the channel of whichever bridge last
 * started playback. A lifecycle observer per instance releases the shared player only when the
 * activity of that last-playing bridge is destroyed.
 */
package com.liulishuo.flutter_center.channel.impl

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.liulishuo.center.utils.AudioUtils
import com.liulishuo.flutter_center.channel.FlutterChannelBridge
import com.liulishuo.flutter_center.channel.FlutterFunction
import com.liulishuo.flutter_center.channel.result.SingleFlutterBridgeModel
import com.liulishuo.flutter_center.model.PlayerPlayModel
import com.liulishuo.flutter_center.model.PlayerStateModel
import com.liulishuo.lingoplayer.AudioPlayer
import com.liulishuo.ui.fragment.BaseActivity
import io.flutter.plugin.common.MethodChannel
import logging.Logger2
import app.media.MediaUris
import app.player.util.loadSource
import com.liulishuo.lingoplayer.PlayerEventListener
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

class AudioFlutterBridge(activity: BaseActivity?, methodChannel: MethodChannel) :
        FlutterChannelBridge(methodChannel) {
    /**
     * Held weakly so the shared player and the companion state do not keep a destroyed activity
     * alive; it is read when a player is built and when the observer decides whether to release.
     */
    var activityRef: WeakReference<BaseActivity>? = null

    init {
        activityRef = WeakReference(activity)

        // With a null activity no observer is registered, so this instance can never trigger the
        // release on destroy.
        activity?.lifecycle?.addObserver(AudioFlutterLifecycleObserver())
    }

    @FlutterFunction(name = METHOD_AUDIO_PLAY)
    fun audioPlay(result: MethodChannel.Result, playModel: PlayerPlayModel) {
        // The listener is attached only when a new player is built, so recreating the player after
        // a release never leaves duplicate listeners on one instance.
        if (mLingoPlayer == null) {
            mLingoPlayer = AudioPlayer(activityRef?.get())
            playerAddListener()
        }
        // A flagged error still reports success to Flutter, but nothing is loaded or played; the
        // player may already have been created above.
        if (playModel.playError) {
            result.success(SingleFlutterBridgeModel(null))
            return
        }
        // Rate, source and seek are applied before play(). The url and active bridge are set first
        // so that state events raised once playback starts carry this url and reach this bridge's
        // channel.
        mLingoPlayer?.setRate(playModel.rate)
        mLingoPlayer?.loadSource(playModel.url)
        mLingoPlayer?.seekTo(playModel.seekToMs.toLong())
        mCurrentUrl = playModel.url
        mActiveBridge = WeakReference(this)
        mLingoPlayer?.play()
        Logger2.log(TAG, "AudioFlutterBridge start. model: $playModel, player: ${mLingoPlayer == null}")
        result.success(SingleFlutterBridgeModel(null))
    }

    @FlutterFunction(name = METHOD_AUDIO_PAUSE)
    fun audioPause(result: MethodChannel.Result) {
        mLingoPlayer?.pause()
        result.success(SingleFlutterBridgeModel(null))
    }

    @FlutterFunction(name = METHOD_AUDIO_RESUME)
    fun audioResume(result: MethodChannel.Result) {
        mLingoPlayer?.play()
        result.success(null)
    }

    @FlutterFunction(name = METHOD_AUDIO_STOP)
    fun audioStop(result: MethodChannel.Result) {
        mLingoPlayer?.stop()
        result.success(SingleFlutterBridgeModel(null))
    }

    @FlutterFunction(name = METHOD_AUDIO_PROGRESS)
    fun audioProgress(result: MethodChannel.Result) {
        // Position in milliseconds as an Int; 0 when no player exists yet.
        result.success(SingleFlutterBridgeModel(mLingoPlayer?.currentPosition?.toInt() ?: 0))
    }

    @FlutterFunction(name = METHOD_GET_AUDIO_DURATION)
    fun getAudioDuration(result: MethodChannel.Result, param: SingleFlutterBridgeModel<String>) {
        try {
            // A null path is passed as an empty string. The catch only covers exceptions thrown
            // while loadDuration itself runs, and on such a failure Flutter receives 0 rather than
            // an error.
            AudioUtils.loadDuration(param.result ?: "") {
                result.success(SingleFlutterBridgeModel(it))
            }
        } catch (e: Exception) {
            Logger2.logException(TAG, e, "AudioFlutterBridge getAudioDuration error: path=${param.result}")
            result.success(SingleFlutterBridgeModel(0))
        }
    }

    @FlutterFunction(name = METHOD_GET_SOUND_EFFECT_URI)
    fun getSoundEffectUri(result: MethodChannel.Result, param: SingleFlutterBridgeModel<String>) {
        // Maps a sound-effect name to the string form of an asset URI. Any other name, including
        // null, gets an empty-string result instead of an error.
        when (param.result) {
            "COIN" -> result.success(
                    SingleFlutterBridgeModel(MediaUris.assetUri("coin.aac").toString()))
            "CORRECT" -> result.success(
                    SingleFlutterBridgeModel(
                            MediaUris.assetUri("correct.aac").toString()))
            "TEXT_PRESENTATION" -> result.success(
                    SingleFlutterBridgeModel(
                            MediaUris.assetUri("text_presentation.aac").toString()))
            "START_RECORD" -> result.success(
                    SingleFlutterBridgeModel(
                            MediaUris.assetUri("start_record.aac").toString()))
            "STOP_RECORD" -> result.success(
                    SingleFlutterBridgeModel(
                            MediaUris.assetUri("stop_record.aac").toString()))
            "TRY_AGAIN" -> result.success(
                    SingleFlutterBridgeModel(
                            MediaUris.assetUri("please_try_again.aac").toString()))
            "WRONG" -> result.success(
                    SingleFlutterBridgeModel(MediaUris.assetUri("wrong.aac").toString()))
            "TIME_OUT" -> result.success(
                    SingleFlutterBridgeModel(MediaUris.assetUri("time_out.aac").toString()))
            else -> result.success(SingleFlutterBridgeModel(""))
        }
    }

    @FlutterFunction(name = METHOD_INIT)
    fun initPlayer(result: MethodChannel.Result) {
        // Calling this more than once is harmless, because an existing player is kept.
        if (mLingoPlayer == null) {
            mLingoPlayer = AudioPlayer(activityRef?.get())
            playerAddListener()
        }
        result.success(SingleFlutterBridgeModel(null))
    }

    @FlutterFunction(name = METHOD_RELEASE)
    fun releasePlayer(result: MethodChannel.Result) {
        // Clearing the field makes the next init or play build a fresh player. The url and the
        // active bridge are left as they are.
        mLingoPlayer?.release()
        mLingoPlayer = null
        result.success(SingleFlutterBridgeModel(null))
    }

    private fun playerAddListener() {
        // The listener is bound to the player that exists at this moment; both callers assign that
        // player just before calling here.
        mLingoPlayer?.addListener(object : PlayerEventListener(mLingoPlayer!!) {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                Logger2.log(TAG, "AudioFlutterBridge onPlaybackStateChanged  $playbackState")
                // READY alone is not reported, because it is also reached while paused; PLAYING is
                // sent only when the player is actually playing.
                if (playbackState == Player.STATE_READY && mLingoPlayer?.isPlaying == true) {
                    updateState(STATE_PLAYING)
                }
                // Both ENDED and IDLE map to END, so a stop, which leaves the player idle, is also
                // reported as END.
                if (playbackState == Player.STATE_ENDED || playbackState == Player.STATE_IDLE) {
                    updateState(STATE_END)
                }
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                super.onPlayerError(error)
                Logger2.logError(TAG, "AudioFlutterBridge error ${mLingoPlayer?.errorInfo}.", error)
                updateState(STATE_ERROR)
            }

            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                super.onPlayWhenReadyChanged(playWhenReady, reason)
                Logger2.log(
                        TAG,
                        "AudioFlutterBridge onPlayWhenReadyChanged $playWhenReady, $reason")
                // Every change to play-when-ready=false is reported as PAUSE, whatever the reason
                // code.
                if (!playWhenReady) {
                    updateState(STATE_PAUSE)
                }
            }
        })
    }

    /**
     * Falls back to this instance's channel when no bridge has played yet or the last-playing
     * bridge has been collected.
     */
    fun updateState(state: Int) {
        (mActiveBridge?.get() ?: this).methodChannel.invokeMethod(METHOD_STATE, converter.serialize(
                PlayerStateModel(mCurrentUrl, state)))
    }

    /**
     * The shared player is released when the activity of the bridge that last played is
     * destroyed; the next init or play builds a new one.
     */
    private class AudioFlutterLifecycleObserver : DefaultLifecycleObserver {
        /**
         * Example: bridge A played in activity X and bridge B lives in activity Y. When Y is
         * destroyed, the active bridge is A and X !== Y, so the player is kept; when X is
         * destroyed, it is released. If A has been collected, any observed destroy releases it.
         */
        override fun onDestroy(owner: LifecycleOwner) {
            val active = mActiveBridge?.get()
            if (active != null && active.activityRef?.get() !== owner) return
            mLingoPlayer?.release()
            mLingoPlayer = null
        }
    }

    companion object {
        const val TAG = "AudioFlutterBridge"
        /**
         * Integer codes sent to Flutter inside PlayerStateModel by updateState.
         */
        const val STATE_UNKNOWN = 0
        const val STATE_PLAYING = 1
        const val STATE_END = 2
        const val STATE_ERROR = 3
        const val STATE_PAUSE = 4

        const val AUDIO_PLAY_BRIDGE_NAME = "com.lingochamp/audio_play"

        const val METHOD_STATE = "state"
        const val METHOD_AUDIO_PLAY = "play"
        const val METHOD_AUDIO_PAUSE = "pause"
        const val METHOD_AUDIO_RESUME = "resume"
        const val METHOD_AUDIO_STOP = "stop"
        const val METHOD_AUDIO_PROGRESS = "progress"
        const val METHOD_GET_AUDIO_DURATION = "audio_duration"
        const val METHOD_GET_SOUND_EFFECT_URI = "getSoundEffectUri"
        const val METHOD_RELEASE = "release"
        const val METHOD_INIT = "init"

        // Player and current url are shared by all bridge instances
        private var mLingoPlayer: AudioPlayer? = null

        /**
         * The bridge that last started playback; state events go to its channel.
         */
        private var mActiveBridge: WeakReference<AudioFlutterBridge>? = null

        /**
         * Starts empty and is changed only by audioPlay, so events before any play carry an empty
         * url.
         */
        private var mCurrentUrl = ""
    }
}
