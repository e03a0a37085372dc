/*
 * Cloud-backed machine using OnlineTrasactor. connect completes only when a CloudTimeCommand
 * arrives on the socket event bus, and that message is parsed as a number and passed to the
 * transactor's deltaTime. Tray lists come from the repository, and openDoor fires a preflight
 * request before the shared door-open flow.
 */
package com.torsalix.bbinstant.core.machine.impl;

import com.torsalix.bbinstant.core.io.socket.SocketEventBus;
import com.torsalix.bbinstant.core.io.socket.command.Command;
import com.torsalix.bbinstant.core.io.socket.command.messages.CloudTimeCommand;
import com.torsalix.bbinstant.core.machine.Machine;
import com.torsalix.bbinstant.core.machine.entity.MachineEntity;
import com.torsalix.bbinstant.core.machine.entity.Tray;
import com.torsalix.bbinstant.core.machine.impl.transactor.OnlineTrasactor;
import com.torsalix.bbinstant.core.rx.RetryWithDelay;
import com.torsalix.bbinstant.core.rx.RxUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

public class OnlineMachine extends BasicMachine {

    protected OnlineMachine(MachineEntity entity) {
        super(entity);

        transactorImpl = new OnlineTrasactor(this);
        Machine.Transactor.Type type = Machine.Transactor.Type.ONLINE;
    }

    private void awaitCloudTime(SingleEmitter<Boolean> emitter) throws Exception{

        // Observable.timeout restarts after every bus event, so the 3 s limit runs between events.
        // Other commands keep the wait alive, and 3 s of silence fails the connect.
        Disposable d = SocketEventBus.get().getBus()
                .timeout(3, TimeUnit.SECONDS)
                .subscribe(command -> emitOnCloudTime(emitter, command),
                        throwable -> forwardConnectError(emitter, throwable));

        emitter.setCancellable(d::dispose);

        // Subscription happens first so the cloud time reply cannot arrive before anyone listens;
        // a false connect fails immediately.
        boolean connected = transactor().connect();

        if(!emitter .isDisposed()) {
            if(!connected){
                emitter.onError(new Exception("Transactor is not hooked"));
            }
        }
    }

    @Override
    public Single<Boolean> connect() {
        return Single.create(this::awaitCloudTime);
    }

    private void emitOnCloudTime(SingleEmitter<Boolean> emitter, Command command) throws Exception{
        if(command instanceof CloudTimeCommand
                && !emitter.isDisposed()) {
            // A non-numeric message throws here, which the lambda observer routes to
            // forwardConnectError instead of success.
            transactor().deltaTime(Long.parseLong(command.message()));
            emitter.onSuccess(true);
        }
    }

    private static void forwardConnectError(SingleEmitter<Boolean> emitter, Throwable throwable)
            throws Exception{

        if(!emitter.isDisposed()) {
            emitter.onError(throwable);
        }
    }

    private static void onPreflightResponse(Response<?> response) throws Exception {
    }

    /**
     * Fire-and-forget: the subscription is not kept, the response is ignored and errors are only
     * printed.
     */
    private void preflight(){
        repository.preFlight()
                .compose(RxUtils.applySingleSchedulers())
                .subscribe(OnlineMachine::onPreflightResponse,
                        Throwable::printStackTrace);
    }

    @Override
    public Single<HashMap<String, List<Tray>>> getMachineTrays() {
        // Failures are retried through RetryWithDelay(5, 2 s) before grouping.
        return repository.getProducts(entity.getId())
                .retryWhen(new RetryWithDelay(5, 2, TimeUnit.SECONDS))
                .flatMap(this::groupTrays);

    }

    @Override
    public Single<Boolean> openDoor(Tray tray) {
        // The preflight is not awaited; the door flow starts right away.
        preflight();
        return super.openDoor(tray);
    }
}
