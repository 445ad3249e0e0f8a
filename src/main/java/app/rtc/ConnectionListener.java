/*
 * Lists callbacks for a connection's state changes and for attribute changes reported together
 * with their publisher.
 */
package app.rtc;

import org.jetbrains.annotations.NotNull;

public interface ConnectionListener {

    void onDisconnected();

    void onReconnecting();

    void onAttributeChanged(@NotNull String publisher, @NotNull String attribute);

    void onConnected();

    /**
     * No-op defaults for the three state callbacks, so a subclass must still implement
     * onAttributeChanged.
     */
    abstract class EmptyConnectionListener implements ConnectionListener {
        @Override
        public void onDisconnected() {
        }

        @Override
        public void onReconnecting() {
        }

        @Override
        public void onConnected() {
        }
    }
}
