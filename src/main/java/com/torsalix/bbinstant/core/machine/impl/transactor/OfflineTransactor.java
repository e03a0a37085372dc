/*
 * Transactor for the machine's local offline endpoint: host and port come from the machine model,
 * the socket path ends in the user's client id, and each command is a colon-separated string that
 * starts with that client id. Each method sends once and returns false when the socket is not
 * connected to this URL.
 */
package com.torsalix.bbinstant.core.machine.impl.transactor;

import com.torsalix.bbinstant.core.io.socket.BasicSocket;
import com.torsalix.bbinstant.core.machine.Machine;
import com.torsalix.bbinstant.core.machine.entity.Tray;
import com.torsalix.bbinstant.core.persistance.UserStore;

public class OfflineTransactor extends BasicTransactor {
    public OfflineTransactor(Machine machine) {
        super(machine);
        type = Type.OFFLINE;
    }

    @Override
    protected String getHost() {
        return machine().model().getOfflineIpAddress();
    }

    @Override
    protected String getPort() {
        return machine().model().getOfflinePort();
    }

    @Override
    public boolean connect() {
        if (BasicSocket.get().isConnected(getUrl())) {
            // Returns the send result, so true only means that the send call reported success.
            return BasicSocket.get().send(UserStore.get().getUser().getUser().getClientId() + ":connectnew");
        } else {
            return false;
        }
    }

    @Override
    protected String getPath() {
        return "kwiksocket/socket/" + UserStore.get()
                                                .getUser()
                                                .getUser()
                                                .getClientId();
    }

    @Override
    public boolean disconnect() {
        if (BasicSocket.get().isConnected(getUrl())) {
            return BasicSocket.get().send(UserStore.get()
                                                   .getUser()
                                                   .getUser()
                                                   .getClientId() + ":disconnect");
        } else {
            return false;
        }
    }

    @Override
    public boolean openDoor(Tray tray) {
        StringBuilder b = new StringBuilder(UserStore.get().getUser().getUser().getClientId());
        b.append(":");
        b.append(tray.getLockcode());
        b.append(":");
        b.append(tray.getName());
        b.append(":open:");
        // Stamp in cloud time through timeOffset, so the message reads
        // clientId:lockcode:name:open:<ms>.
        b.append(System.currentTimeMillis() - timeOffset);
        // The message is built even when the socket is not connected, and it gets a single send
        // with no retry.
        if (BasicSocket.get().isConnected(getUrl())) {
            return BasicSocket.get().send(b.toString());
        }

        return false;
    }
}
