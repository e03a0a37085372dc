/*
 * Machine reached over its local network: it owns an OfflineTransactor and a MachineService built
 * on the machine's offline IP and port. connect resolves directly from the transactor's
 * synchronous connect result. Tray listing calls the local service with a bearer client token,
 * retries, then groups the result through groupTrays.
 */
package com.torsalix.bbinstant.core.machine.impl;

import com.torsalix.bbinstant.core.Cloud;
import com.torsalix.bbinstant.core.machine.MachineService;
import com.torsalix.bbinstant.core.machine.entity.MachineEntity;
import com.torsalix.bbinstant.core.machine.entity.Tray;
import com.torsalix.bbinstant.core.machine.impl.transactor.OfflineTransactor;
import com.torsalix.bbinstant.core.persistance.AuthStore;
import com.torsalix.bbinstant.core.rx.RetryWithDelay;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OfflineMachine extends BasicMachine {

    private MachineService service;

    protected OfflineMachine(MachineEntity entity) {
        super(entity);

        // Set before the service is built, so transactor() is usable as soon as construction ends.
        transactorImpl = new OfflineTransactor(this);

        // Local HTTP service on the machine
        service = Cloud.get()
                .offlineClient("http://" + model().getOfflineIpAddress() + ":"
                        + model().getOfflinePort() + "/")
                .create(MachineService.class);
    }


    /**
     * Completes true when the transactor connects and fails with an exception when it does not.
     */
    private void connectTransactor(SingleEmitter<Boolean> emitter) throws Exception{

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
        return Single.create(this::connectTransactor);
    }

    @Override
    public Single<HashMap<String, List<Tray>>> getMachineTrays() {
        // The path is relative to the local base URL, and failures are retried through
        // RetryWithDelay(5, 1 s) before grouping.
        return service.getProducts("kwik24/v2/machine/"+ model().getId() + "/trays?details=true",
                "Bearer "+ AuthStore.get().getClientToken())
                .retryWhen(new RetryWithDelay(5, 1, TimeUnit.SECONDS))
                .flatMap(this::groupTrays);

    }
}
