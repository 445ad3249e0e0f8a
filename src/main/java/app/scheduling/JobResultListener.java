/*
 * Callbacks reporting per-TransportContext outcomes: onFailure receives an attempt number, and
 * onResult also receives a force flag.
 */
package app.scheduling;

import com.google.android.datatransport.runtime.TransportContext;

public interface JobResultListener {
    void onFailure(TransportContext transportContext, int attempt);

    void onResult(TransportContext transportContext, int attempt, boolean force);
}
