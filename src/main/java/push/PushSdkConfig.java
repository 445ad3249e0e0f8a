package push;

/** App-side settings of the push module: the delegate that shows received pushes. */
public final class PushSdkConfig {
    private static PushSdkDelegate delegate = new PushSdkDelegate();

    private PushSdkConfig() {
    }

    public static void setDelegate(PushSdkDelegate d) {
        delegate = d;
    }

    public static PushSdkDelegate getDelegate() {
        return delegate;
    }
}
