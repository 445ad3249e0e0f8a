// Stand-in for the Alix SDK's user session interface (the SDK is not in the tree), written from
// its callers: the host (AlixContext) gives the token, properties and login name.
package com.liulishuo.alix;

import java.util.HashMap;
import java.util.Map;

public interface UserSession {
    String accessToken();
    Map<String, Object> userProperties();
    String loginName();

    default String getUserId() { return loginName(); }
    default String getUserName() { return loginName(); }

    /** What the lesson page's getUserInfo receives. */
    default Map<String, Object> getUserInfo() {
        Map<String, Object> info = new HashMap<>();
        Map<String, Object> props = userProperties();
        if (props != null) info.putAll(props);
        info.put("loginName", loginName());
        info.put("token", accessToken());
        return info;
    }
}
