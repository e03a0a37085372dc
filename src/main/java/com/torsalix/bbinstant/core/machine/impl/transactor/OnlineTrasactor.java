/*
 * Transactor for the cloud websocket server. Host and port come from stored settings, with fixed
 * fallbacks when there are none, and the path ends in the user's client id. Commands start with
 * the machine id. connect also requests cloud time, and openDoor tags each command with a random
 * suffix and retries the send.
 */
package com.torsalix.bbinstant.core.machine.impl.transactor;

import com.torsalix.bbinstant.core.io.socket.BasicSocket;
import com.torsalix.bbinstant.core.machine.Machine;
import com.torsalix.bbinstant.core.machine.entity.Tray;
import com.torsalix.bbinstant.core.persistance.SettingsStore;
import com.torsalix.bbinstant.core.persistance.UserStore;

public class OnlineTrasactor extends BasicTransactor {
    /**
     * Used while no settings are stored; getHost and getPort each check the settings on their own.
     */
    private final String FALLBACK_HOST = "203.0.113.10";
    private final String FALLBACK_PORT = "8080";

    public OnlineTrasactor(Machine machine) {
        super(machine);
        type = Type.ONLINE;
    }

    @Override
    protected String getHost() {
        if (null == SettingsStore.get().getSettings()) {
            return FALLBACK_HOST;
        } else {
            return SettingsStore.get().getSettings().getWebsocketserveripaddress();
        }
    }

    @Override
    protected String getPort() {
        if (null == SettingsStore.get().getSettings()) {
            return FALLBACK_PORT;
        } else {
            return SettingsStore.get().getSettings().getWebsocketserverport();
        }
    }

    @Override
    public boolean connect() {
        if (BasicSocket.get().isConnected(getUrl())) {
            // cloud:time is requested only after connectnew is sent; the reply is not awaited
            // here.
            boolean isConnected = BasicSocket.get().send(machine().model().getId() + ":connectnew");
            if (isConnected) {
                return BasicSocket.get().send("cloud:time");
            }
        }

        return false;
    }

    @Override
    protected String getPath() {
        // Same path as the offline transactor, even though the commands below use the machine id
        // and not the client id.
        return "kwiksocket/socket/" + UserStore.get()
                                                .getUser()
                                                .getUser()
                                                .getClientId();
    }

    @Override
    public boolean disconnect() {
        if (BasicSocket.get().isConnected(getUrl())) {
            return BasicSocket.get().send(machine().model().getId() + ":disconnect");
        } else {
            return false;
        }
    }

    @Override
    public boolean openDoor(Tray tray) {
        StringBuilder b = new StringBuilder(machine().model().getId());
        b.append(":");
        b.append(tray.getLockcode());
        b.append(":");
        b.append(tray.getName());
        b.append(":open:");
        b.append(System.currentTimeMillis() - timeOffset);
        b.append(":");
        // Random suffix from 0 to 9999, picked once, so every retry resends the same string.
        b.append((int) (Math.random() * 10000));

        // try sending the open command up to three times
        boolean success = false;
        if (BasicSocket.get().isConnected(getUrl())) {
            int attempts = 0;
            // Stops at the first successful send: fail then succeed returns true after 2 attempts,
            // and three failures return false. When the socket is not connected, nothing is tried
            // and the result is false.
            while(!success && attempts < 3) {
                success = BasicSocket.get().send(b.toString());
                attempts++;
            }
        }

        return success;
    }
}
