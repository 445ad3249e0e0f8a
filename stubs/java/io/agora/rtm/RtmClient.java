// Stand-in for the Agora RTM SDK 1.x (io.agora.rtm), which is not served here: the messaging
// client. Agora's service cannot be reached, so clients meet in an in-process registry of
// logged-in user ids: a peer message goes to the peer's listener when that peer is logged in in
// this process. The service's other clients, the app's servers (the lesson's teacher), are reached
// through the app's server setting (app.server.baseUrl): a message to a peer not logged in here is
// posted to {base}/rtm/peers/{peer}, and the messages the peer answers with (a JSON array of texts)
// come back to this client from that peer; a peer the server does not know is unreachable. Login
// and logout move the connection state and report it to the listener. Callbacks run on one SDK
// thread, as the real SDK's do. The app id is taken as given.
package io.agora.rtm;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RtmClient {
    // connection states and reasons (RtmStatusCode.ConnectionState / ConnectionChangeReason)
    private static final int STATE_DISCONNECTED = 1;
    private static final int STATE_CONNECTING = 2;
    private static final int STATE_CONNECTED = 3;
    private static final int REASON_LOGIN = 1;
    private static final int REASON_LOGIN_SUCCESS = 2;
    private static final int REASON_LOGOUT = 6;
    // error codes (RtmStatusCode.LoginError / LogoutError / PeerMessageError)
    private static final int LOGIN_ERR_INVALID_ARGUMENT = 3;
    private static final int LOGIN_ERR_ALREADY_LOGIN = 8;
    private static final int LOGOUT_ERR_USER_NOT_LOGGED_IN = 102;
    private static final int PEER_MESSAGE_ERR_PEER_UNREACHABLE = 3;
    private static final int PEER_MESSAGE_ERR_USER_NOT_LOGGED_IN = 102;
    private static final int ERR_RELEASED = 101;

    private static final Map<String, RtmClient> LOGGED_IN = new ConcurrentHashMap<>();
    private static final ExecutorService SDK_THREAD = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "rtm-sdk");
        thread.setDaemon(true);
        return thread;
    });

    private final RtmClientListener listener;
    private volatile String userId;
    private volatile boolean released;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener)
            throws Exception {
        return new RtmClient(listener);
    }

    /** The stand-in writes no log file; the path is accepted. Returns 0 (success). */
    public int setLogFile(String filePath) {
        return 0;
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        SDK_THREAD.execute(() -> {
            if (released) {
                fail(callback, ERR_RELEASED, "client released");
            } else if (userId == null || userId.isEmpty()) {
                fail(callback, LOGIN_ERR_INVALID_ARGUMENT, "userId is empty");
            } else if (this.userId != null) {
                fail(callback, LOGIN_ERR_ALREADY_LOGIN, "already logged in");
            } else {
                listener.onConnectionStateChanged(STATE_CONNECTING, REASON_LOGIN);
                this.userId = userId;
                LOGGED_IN.put(userId, this);
                if (callback != null) callback.onSuccess(null);
                listener.onConnectionStateChanged(STATE_CONNECTED, REASON_LOGIN_SUCCESS);
            }
        });
    }

    public void logout(ResultCallback<Void> callback) {
        SDK_THREAD.execute(() -> {
            String current = userId;
            if (current == null) {
                fail(callback, LOGOUT_ERR_USER_NOT_LOGGED_IN, "not logged in");
                return;
            }
            LOGGED_IN.remove(current, this);
            userId = null;
            if (callback != null) callback.onSuccess(null);
            listener.onConnectionStateChanged(STATE_DISCONNECTED, REASON_LOGOUT);
        });
    }

    public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options,
                                  ResultCallback<Void> callback) {
        SDK_THREAD.execute(() -> {
            String from = userId;
            RtmClient peer = peerId == null ? null : LOGGED_IN.get(peerId);
            if (from == null) {
                fail(callback, PEER_MESSAGE_ERR_USER_NOT_LOGGED_IN, "not logged in");
            } else if (peer == null) {
                List<String> answers = peerId == null ? null : post(peerId, message == null ? "" : message.getText());
                if (answers == null) {
                    fail(callback, PEER_MESSAGE_ERR_PEER_UNREACHABLE, "peer " + peerId + " is offline");
                    return;
                }
                if (callback != null) callback.onSuccess(null);
                for (String text : answers) {
                    RtmMessage answer = new RtmMessage();
                    answer.setText(text);
                    listener.onMessageReceived(answer, peerId);
                }
            } else {
                RtmMessage copy = new RtmMessage();
                copy.setText(message == null ? "" : message.getText());
                peer.listener.onMessageReceived(copy, from);
                if (callback != null) callback.onSuccess(null);
            }
        });
    }

    /** Leaves the registry; the client can no longer log in. */
    public void release() {
        released = true;
        String current = userId;
        if (current != null) {
            LOGGED_IN.remove(current, this);
            userId = null;
        }
    }

    /** Posts a message to a peer the app's server runs; its answers, or null when it is not there. */
    private static List<String> post(String peerId, String text) {
        String base = System.getProperty("app.server.baseUrl");
        if (base == null) return null;
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(base + "/rtm/peers/"
                    + URLEncoder.encode(peerId, "UTF-8")).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            }
            if (http.getResponseCode() != 200) return null;
            try (InputStream in = http.getInputStream()) {
                JSONArray array = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                List<String> answers = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) answers.add(array.getString(i));
                return answers;
            }
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    private static void fail(ResultCallback<Void> callback, int code, String description) {
        if (callback != null) callback.onFailure(new ErrorInfo(code, description));
    }
}
