package timing;

import android.os.SystemClock;

/**
 * Monotonic time source in milliseconds.
 */
public class Clock {
    public long now() {
        return SystemClock.elapsedRealtime();
    }
}
