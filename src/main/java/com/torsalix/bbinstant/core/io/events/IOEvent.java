/*
 * Connection states for socket I/O; isOfConnectedState treats a fresh and an existing connection
 * alike.
 */
package com.torsalix.bbinstant.core.io.events;

public interface IOEvent {

    enum State {
        CONNECTED,
        ALREADY_CONNECTED,
        DISCONNECTING,
        DISCONNECTED,
        FAILED;

        public boolean isOfConnectedState() {
            return this == CONNECTED || this == ALREADY_CONNECTED;
        }
    }
}
