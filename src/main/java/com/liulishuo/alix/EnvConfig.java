// Stand-in for the Alix SDK's environment config interface (the SDK is not in the tree), written
// from its callers: the host (AlixConfig) gives the abstract values, the rest derive from them.
package com.liulishuo.alix;

import app.alix.AlixRegistry;
import io.reactivex.Observable;
import kotlin.Unit;
import okhttp3.OkHttpClient;

/**
 * The twelve abstract methods are what an implementation must supply. Each default below forwards
 * to one of them, except getLessonEndedEvents, which returns null, and getUserId, which reads the
 * registered user session.
 */
public interface EnvConfig {
    OkHttpClient createHttpClient();
    String getAppType();
    String getAppKey();
    String getAgoraBaseUrl();
    String getRegion();
    boolean isDebug();
    String getHybridBaseUrl();
    Observable<Unit> observeRefresh();
    Observable<String> observeUserId();
    String getChannel();
    String getAppName();
    String getAppLabel();

    /**
     * These defaults map one-to-one onto the abstract values; getDeviceId, for example, returns
     * whatever getChannel returns. An implementation overrides one to give it another source.
     */
    default String getAppId() { return getAppKey(); }
    default String getDeviceId() { return getChannel(); }
    default String getSDeviceId() { return getAppType(); }
    default String getAppVersion() { return getRegion(); }
    default String getSignalBaseUrl() { return getAgoraBaseUrl(); }
    default boolean getLoggingEnabled() { return isDebug(); }
    /**
     * Calls createHttpClient on every call, so each caller gets whatever that method returns
     * rather than a cached client.
     */
    default OkHttpClient getHttpClient() { return createHttpClient(); }
    /**
     * With app name "App" and label "Main" this gives "Alix/App Main".
     */
    default String getUserAgent() { return "Alix/" + getAppName() + " " + getAppLabel(); }
    /**
     * Null rather than an empty Observable, so a caller subscribing without a null check would
     * fail.
     */
    default Observable<Unit> getLessonEndedEvents() { return null; }
    default Observable<Unit> getPendingFlushEvents() { return observeRefresh(); }
    /**
     * Returns an empty string both when no session is registered and when the session's id is
     * null, so this never returns null.
     */
    default String getUserId() {
        UserSession session = AlixRegistry.INSTANCE.getUserInfoDelegate();
        String id = session == null ? null : session.getUserId();
        return id == null ? "" : id;
    }

    /**
     * Interface fields are implicitly public static final, so holder is a single shared instance
     * whose config AlixSdk.init replaces through set.
     */
    Holder holder = new Holder();

    /** The config the SDK was initialised with (an empty one before that). */
    final class Holder {
        /**
         * Placeholder until set is called: empty strings, false and empty observables, so reads
         * before init do not throw, though getHttpClient returns null.
         */
        private EnvConfig config = new EnvConfig() {
            public OkHttpClient createHttpClient() { return null; }
            public String getAppType() { return ""; }
            public String getAppKey() { return ""; }
            public String getAgoraBaseUrl() { return ""; }
            public String getRegion() { return ""; }
            public boolean isDebug() { return false; }
            public String getHybridBaseUrl() { return ""; }
            public Observable<Unit> observeRefresh() { return Observable.empty(); }
            public Observable<String> observeUserId() { return Observable.empty(); }
            public String getChannel() { return ""; }
            public String getAppName() { return ""; }
            public String getAppLabel() { return ""; }
        };

        /**
         * get and current read the same field, so either sees the latest set.
         */
        public EnvConfig get() { return config; }
        public EnvConfig current() { return config; }
        public void set(EnvConfig config) { this.config = config; }
    }
}
