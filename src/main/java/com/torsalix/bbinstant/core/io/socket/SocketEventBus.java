/*
 * Singleton RxBus of parsed socket commands: each text frame or retry signal handed to
 * publishMessage is turned into a Command by one shared BasicParser and sent to subscribers of
 * getBus.
 */
package com.torsalix.bbinstant.core.io.socket;

import com.torsalix.bbinstant.core.io.socket.command.Command;
import com.torsalix.bbinstant.core.io.socket.command.parsers.BasicParser;
import com.torsalix.bbinstant.core.rx.RxBus;

import io.reactivex.Observable;

public class SocketEventBus {

    private RxBus<Command> bus;
    private BasicParser mParser;
    private static SocketEventBus instance;

    private SocketEventBus() {
        mParser = new BasicParser();
        bus = new RxBus<>();
    }

    public static SocketEventBus get() {
        if (instance == null)
            instance = new SocketEventBus();
        return instance;
    }

    protected void publishMessage(String text) {
        bus.send(mParser.parse(text));
    }

    public Observable<Command> getBus() {
        return bus.publisher();
    }
}
