// Stand-in for the Zendesk Support SDK, which is not served here: a user taking part in a request's
// comments (the requester or an agent).
package zendesk.support;

public class User {
    private final Long id;
    private final String name;
    private final boolean agent;

    User(Long id, String name, boolean agent) {
        this.id = id;
        this.name = name;
        this.agent = agent;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isAgent() {
        return agent;
    }
}
