/*
 * Declares a machine contract that connects, hooks, fetches trays and opens doors asynchronously
 * through Singles, plus a nested Transactor that does the same work synchronously with boolean
 * results. Each transactor reports its channel as a Type.
 */
package com.torsalix.bbinstant.core.machine;

import com.torsalix.bbinstant.core.machine.entity.MachineEntity;
import com.torsalix.bbinstant.core.machine.entity.Tray;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;

public interface Machine {
    Single<Boolean> connect();

    boolean disconnect();

    Single<Boolean> hook();

    MachineEntity model();

    Transactor transactor();

    Transactor.Type type();

    Single<HashMap<String, List<Tray>>> getMachineTrays();

    Single<Boolean> openDoor(Tray tray);

    boolean isOnMachineNetwork();

    interface Transactor {
        boolean connect();

        boolean openDoor(Tray tray);

        boolean disconnect();

        void hook();

        Machine machine();

        Machine.Transactor.Type type();

        String getUrl();

        void deltaTime(long deltaInMillis);

        /**
         * Each predicate tests exactly one constant, so SUDO answers false to isOnline and only
         * isSudoOnline is true for it.
         */
        enum Type {
            ONLINE,
            OFFLINE,
            SUDO;

            public boolean isOnline() {
                return this == ONLINE;
            }

            public boolean isOffline() {
                return this == OFFLINE;
            }

            public boolean isSudoOnline(){
                return this == SUDO;
            }
        }
    }
}
