// Stand-in for the Zendesk Support SDK, which is not served here: for each request with comments the
// user has not read yet, the number of those comments.
package zendesk.support;

import java.util.Collections;
import java.util.Map;

public class RequestUpdates {
    private final Map<String, Integer> requestUpdates;

    RequestUpdates(Map<String, Integer> requestUpdates) {
        this.requestUpdates = Collections.unmodifiableMap(requestUpdates);
    }

    public Map<String, Integer> getRequestUpdates() {
        return requestUpdates;
    }

    public boolean isRequestUnread(String requestId) {
        Integer count = requestUpdates.get(requestId);
        return count != null && count > 0;
    }
}
