// Stand-in for the Agora RTC SDK 3.x (io.agora.rtc), a device-side voice engine whose native library
// can't load here. One engine a process, as the SDK keeps; channels are joined in-process: an
// engine joins a channel by name with its uid (a free one when 0), and the channel counts the
// engines in it. Joining and leaving move the connection state and report to the handler on one SDK
// thread, as the SDK's callbacks come. No sound is carried.
package io.agora.rtc;

import android.content.Context;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class RtcEngine {
    // connection states and reasons (Constants.CONNECTION_STATE_* / CONNECTION_CHANGED_*)
    private static final int STATE_DISCONNECTED = 1;
    private static final int STATE_CONNECTING = 2;
    private static final int STATE_CONNECTED = 3;
    private static final int REASON_CONNECTING = 0;
    private static final int REASON_JOIN_SUCCESS = 1;
    private static final int REASON_LEAVE_CHANNEL = 5;
    // error codes (Constants.ERR_*)
    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;

    private static final Map<String, Set<Integer>> CHANNELS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_UID = new AtomicInteger(1000);
    private static final ExecutorService SDK_THREAD = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "rtc-sdk");
        thread.setDaemon(true);
        return thread;
    });
    private static RtcEngine instance;

    private final IRtcEngineEventHandler handler;
    private volatile String channel;
    private volatile int uid;
    private volatile long joinedAt;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /** The process's engine, made on the first call; the app id is taken as given. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler)
            throws Exception {
        if (instance == null) instance = new RtcEngine(handler);
        return instance;
    }

    /** Leaves the channel the engine is in and drops the engine. */
    public static synchronized void destroy() {
        if (instance != null) instance.leaveChannel();
        instance = null;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    /** The stand-in writes no log file; the path is accepted. */
    public int setLogFile(String filePath) {
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        return 0;
    }

    public synchronized int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) return ERR_INVALID_ARGUMENT;
        if (channel != null) return ERR_JOIN_CHANNEL_REJECTED;
        int joinedUid = optionalUid != 0 ? optionalUid : NEXT_UID.getAndIncrement();
        if (!CHANNELS.computeIfAbsent(channelName, k -> ConcurrentHashMap.newKeySet()).add(joinedUid)) {
            return ERR_JOIN_CHANNEL_REJECTED;
        }
        channel = channelName;
        uid = joinedUid;
        joinedAt = System.currentTimeMillis();
        SDK_THREAD.execute(() -> {
            handler.onConnectionStateChanged(STATE_CONNECTING, REASON_CONNECTING);
            handler.onJoinChannelSuccess(channelName, joinedUid, 0);
            handler.onConnectionStateChanged(STATE_CONNECTED, REASON_JOIN_SUCCESS);
        });
        return 0;
    }

    /** Leaves the channel: the handler gets the call's statistics; a no-op outside a channel. */
    public synchronized int leaveChannel() {
        String left = channel;
        if (left == null) return 0;
        Set<Integer> members = CHANNELS.get(left);
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((System.currentTimeMillis() - joinedAt) / 1000);
        stats.users = members == null ? 0 : members.size();
        if (members != null) {
            members.remove(uid);
            if (members.isEmpty()) CHANNELS.remove(left, members);
        }
        channel = null;
        SDK_THREAD.execute(() -> {
            handler.onLeaveChannel(stats);
            handler.onConnectionStateChanged(STATE_DISCONNECTED, REASON_LEAVE_CHANNEL);
        });
        return 0;
    }
}
