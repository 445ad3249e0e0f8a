// Stand-in for the Zendesk Support SDK, which is not served here: the core singleton that holds the
// help-desk URL and the current identity. It talks to no server.
package zendesk.core;

import android.content.Context;

public enum Zendesk {
    INSTANCE;

    private volatile boolean initialized;
    private volatile String zendeskUrl;
    private volatile Identity identity;

    public void init(Context context, String zendeskUrl, String applicationId, String oauthClientId) {
        this.zendeskUrl = zendeskUrl;
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }

    /** Read by the stand-in's Support providers: the requester of new requests and votes. */
    public Identity getIdentity() {
        return identity;
    }

    /** Read by the stand-in's Support providers to build article and vote URLs. */
    public String getZendeskUrl() {
        return zendeskUrl;
    }
}
