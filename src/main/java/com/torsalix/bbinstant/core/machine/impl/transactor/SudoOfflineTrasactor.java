/*
 * Offline transactor that differs only in reporting type SUDO.
 */
package com.torsalix.bbinstant.core.machine.impl.transactor;

import com.torsalix.bbinstant.core.machine.Machine;

public class SudoOfflineTrasactor extends OfflineTransactor {

    public SudoOfflineTrasactor(Machine machine) {
        super(machine);
        type = Type.SUDO;
    }

}
