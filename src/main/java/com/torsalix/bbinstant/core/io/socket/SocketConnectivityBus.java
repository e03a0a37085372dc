/*
 * Singleton RxBus that broadcasts socket connection states; BasicSocket publishes through the
 * package-level publishState and screens subscribe through getBus.
 */
package com.torsalix.bbinstant.core.io.socket;

import com.torsalix.bbinstant.core.io.events.IOEvent;
import com.torsalix.bbinstant.core.rx.RxBus;

import io.reactivex.Observable;

public class SocketConnectivityBus {

    private static SocketConnectivityBus instance;
    private RxBus<IOEvent.State> bus;

    private SocketConnectivityBus() {
        bus = new RxBus<>();
    }

    public static SocketConnectivityBus get() {
        if (instance == null)
            instance = new SocketConnectivityBus();
        return instance;
    }

    protected void publishState(IOEvent.State state) {
        bus.send(state);
    }

    public Observable<IOEvent.State> getBus() {
        return bus.publisher();
    }
}
