// Stand-in for the Zendesk Support SDK, which is not served here: the comments of a request, given
// here by the users who wrote them.
package zendesk.support;

import java.util.Collections;
import java.util.List;

public class CommentsResponse {
    private final List<User> users;

    CommentsResponse(List<User> users) {
        this.users = Collections.unmodifiableList(users);
    }

    public List<User> getUsers() {
        return users;
    }
}
