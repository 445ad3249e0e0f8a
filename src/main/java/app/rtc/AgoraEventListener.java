/*
 * Lists callbacks for Agora RTC engine events: joining, rejoining and leaving a channel,
 * connection changes, users going offline, local and remote statistics, errors and warnings.
 */
package app.rtc;

import io.agora.rtc.IRtcEngineEventHandler;

import org.jetbrains.annotations.Nullable;

public interface AgoraEventListener {

    void onChannelLeft();

    void onJoinChannelSuccess(@Nullable String channel, int uid, int elapsed);

    void onRtcStats(@Nullable IRtcEngineEventHandler.RtcStats stats);

    void onConnectionLost();

    void onRejoinChannelSuccess(@Nullable String channel, int uid, int elapsed);

    void onUserOffline(int uid);

    void onLocalRtcStats(@Nullable IRtcEngineEventHandler.RtcStats stats);

    void onConnected();

    void onError(int errCode);

    void onWarning(int warn);

    /**
     * Gives empty bodies to onRtcStats, onRejoinChannelSuccess and onWarning, so a subclass must
     * still implement the other seven methods.
     */
    abstract class EmptyAgoraEventListener implements AgoraEventListener {

        @Override
        public void onRtcStats(@Nullable IRtcEngineEventHandler.RtcStats stats) {
        }

        @Override
        public void onRejoinChannelSuccess(@Nullable String channel, int uid, int elapsed) {
        }

        @Override
        public void onWarning(int warn) {
        }
    }
}
