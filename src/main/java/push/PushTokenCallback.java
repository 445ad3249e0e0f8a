package push;

/** Receives the push token that a channel obtained. */
public interface PushTokenCallback {
    void onToken(String token);
}
