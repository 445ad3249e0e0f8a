package push;

/** Holds the handler that incoming pushes are given to (set by PushManager.setCallback). */
public final class PushCenter {
    private static final PushCenter INSTANCE = new PushCenter();
    private volatile PushHandler handler;

    public static PushCenter getInstance() {
        return INSTANCE;
    }

    public PushHandler getHandler() {
        return handler;
    }

    void setHandler(PushHandler handler) {
        this.handler = handler;
    }
}
