package recordguide;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler on the main thread, on which recorder volume callbacks are delivered.
 */
public class MainThreadHandler extends Handler {
    public MainThreadHandler() {
        super(Looper.getMainLooper());
    }
}
