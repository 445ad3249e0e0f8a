// Stand-in for the Zendesk Support SDK, which is not served here: an identity known by a name
// identifier only.
package zendesk.core;

public class AnonymousIdentity implements Identity {
    private final String name;

    private AnonymousIdentity(String name) {
        this.name = name;
    }

    /** The name identifier given to the builder, or null. */
    public String getName() {
        return name;
    }

    public static class Builder {
        private String name;

        public Builder withNameIdentifier(String name) {
            this.name = name;
            return this;
        }

        public Identity build() {
            return new AnonymousIdentity(name);
        }
    }
}
