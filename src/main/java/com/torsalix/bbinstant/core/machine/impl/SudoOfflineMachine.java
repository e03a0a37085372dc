/*
 * Variant of OnlineMachine that swaps in a SudoOfflineTrasactor and whose connect resolves
 * directly from the transactor's synchronous result, without waiting for a cloud time command.
 * Tray listing and openDoor, including the preflight, are inherited from OnlineMachine.
 */
package com.torsalix.bbinstant.core.machine.impl;

import com.torsalix.bbinstant.core.machine.Machine;
import com.torsalix.bbinstant.core.machine.entity.MachineEntity;
import com.torsalix.bbinstant.core.machine.impl.transactor.SudoOfflineTrasactor;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

public class SudoOfflineMachine extends OnlineMachine {

    protected SudoOfflineMachine(MachineEntity entity) {
        super(entity);
        // Replaces the OnlineTrasactor that the OnlineMachine constructor just assigned.
        transactorImpl = new SudoOfflineTrasactor(this);
        Machine.Transactor.Type type = Machine.Transactor.Type.SUDO;
    }


    private void connectSudoTransactor(SingleEmitter<Boolean> emitter) throws Exception{

        boolean connected = transactor().connect();

        if(!emitter.isDisposed()) {
            if(connected){
                emitter.onSuccess(true);
            } else {
                emitter.onError(new Exception("Transactor is not hooked"));
            }
        }
    }

    @Override
    public Single<Boolean> connect() {
        return Single.create(this::connectSudoTransactor);
    }
}
