/*
 * Chooses which Machine variant (OnlineMachine, OfflineMachine or SudoOfflineMachine) fits a
 * MachineEntity by probing internet access, the cloud status endpoint, the machine's Wi‑Fi and the
 * machine's local HTTP status, and delivers the choice through a Single. Two entry routes exist:
 * from runs resolveMachine, and predicate runs either the local probe or the user-network check.
 * Both may block their thread with blockingGet, so they should be subscribed off the main thread.
 * Instance methods wrap transactor calls in Singles that complete on socket-bus events. Subclasses
 * must assign transactorImpl in their constructors.
 */
package com.torsalix.bbinstant.core.machine.impl;

import com.torsalix.bbinstant.analytics.snowplow.PlowUtils;
import com.torsalix.bbinstant.core.Cloud;
import com.torsalix.bbinstant.core.NetworkUtils;
import com.torsalix.bbinstant.core.io.events.IOEvent;
import com.torsalix.bbinstant.core.io.socket.SocketConnectivityBus;
import com.torsalix.bbinstant.core.io.socket.SocketEventBus;
import com.torsalix.bbinstant.core.io.socket.command.Command;
import com.torsalix.bbinstant.core.io.socket.command.messages.ClosedCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.InvoiceCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.OpenCommand;
import com.torsalix.bbinstant.core.io.wifi.BasicWifi;
import com.torsalix.bbinstant.core.machine.Machine;
import com.torsalix.bbinstant.core.machine.MachineRepository;
import com.torsalix.bbinstant.core.machine.MachineService;
import com.torsalix.bbinstant.core.machine.entity.MachineEntity;
import com.torsalix.bbinstant.core.machine.entity.MachineTrays;
import com.torsalix.bbinstant.core.machine.entity.Tray;
import com.torsalix.bbinstant.core.persistance.SettingsStore;
import com.torsalix.bbinstant.core.rx.RetryWithDelay;
import com.torsalix.bbinstant.core.rx.RxBus;
import com.torsalix.bbinstant.labs.plower.events.Connection;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

public abstract class BasicMachine implements Machine {

    /**
     * Set by each subclass constructor; transactor(), hook, openDoor, disconnect and type all
     * depend on it being non-null.
     */
    protected Transactor transactorImpl;
    protected MachineEntity entity;

    protected MachineRepository repository;

    /**
     * Static, so shared by every machine: checkUserNetwork sends 0 before a Wi‑Fi attempt,
     * onWifiConnected sends 1 and onWifiConnectFailed sends 2. The resolveMachine path sends
     * nothing.
     */
    private static RxBus<Integer> mWifiNotifier = new RxBus<>();

    protected BasicMachine(MachineEntity entity) {
        this.entity = entity;
        repository = new MachineRepository();
    }

    @SuppressWarnings("unused")
    public static Single<Machine> from(MachineEntity entity) {
        return from(entity, false);
    }

    /**
     * The boolean is ignored; both overloads run resolveMachine when subscribed.
     */
    @SuppressWarnings("unused")
    @Deprecated
    public static Single<Machine> from(MachineEntity entity, boolean unused) {
        return Single.create(s -> {
            resolveMachine(entity, s);
        });
    }

    @Override
    public boolean isOnMachineNetwork() {
        return isOnMachineNetwork(entity);
    }

    /**
     * True when the device is on the entity's Wi‑Fi name or on the free Wi‑Fi name from settings.
     * A null entity gives false.
     */
    private static boolean isOnMachineNetwork(MachineEntity entity){
        if(entity == null){
            return false;
        }
        return BasicWifi.get().isConnected(entity.getWifiName())
                || BasicWifi.get().isInSSID(SettingsStore.get().getSettings().getFreeWifiName());
    }

    public static Machine onlineMachine(MachineEntity entity){
        return new OnlineMachine(entity);
    }

    public static Single<Machine> predicate(MachineEntity entity){

        if(isOnMachineNetwork(entity)){
            return predicateOnMachineWifi(entity);
        }else{
            return predicateOnUserNetwork(entity);
        }
    }

    private static Single<Machine> predicateOnMachineWifi(MachineEntity entity) {
        return Single.create (s -> {
            checkLocalMachine(entity, s);
        });
    }

    private static Single<Machine> predicateOnUserNetwork(MachineEntity entity) {
        return Single.create(s -> {
            checkUserNetwork(entity, s);
        });
    }

    /**
     * A successful cloud status call with internet available gives OnlineMachine directly. No
     * internet, a failed call or an exception falls through to joining the machine Wi‑Fi, with a
     * 10 s timeout. Success goes to onWifiConnected, which probes the local machine, and failure
     * goes to onWifiConnectFailed.
     */
    private static void checkUserNetwork(MachineEntity entity, SingleEmitter<Machine> s) {

        MachineRepository repository = new MachineRepository();

        if(NetworkUtils.isInternetAvailable()) {

            try {
                // Blocks the subscribing thread until the cloud answers.
                Response<String> resp = repository.getMachineStatus(entity.getId()).blockingGet();

                if(resp != null && resp.isSuccessful() && !s.isDisposed()) {
                    s.onSuccess(new OnlineMachine(entity));
                    return;
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        PlowUtils.ConnectionHelper.trackWifiEvent(
                Connection.State.ATTEMPT);

        mWifiNotifier.send(0);

        Disposable d = BasicWifi.get()
                .connect(entity.getWifiName(), entity.getWifiPassword(), entity.getWifiSecurityType())
                .timeout(10, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .subscribe(aBoolean -> onWifiConnected(entity, s, aBoolean),
                        throwable -> onWifiConnectFailed(s, entity, throwable));

        // Disposing the returned Single cancels a pending Wi‑Fi connect.
        s.setCancellable(d::dispose);
    }

    /**
     * The local status request is retried through RetryWithDelay(3, 1 s). The timeout sits after
     * retryWhen, so its 5 s bound covers the retries too. A null or unsuccessful response, a
     * missing body, or a body without the text "false" gives OfflineMachine. A body containing
     * "false" gives SudoOfflineMachine.
     */
    private static void checkLocalMachine(MachineEntity entity, SingleEmitter<Machine> s) throws Exception {

        MachineService service = Cloud.get().offlineClient(entity.getOfflineIpAddress(),
                entity.getOfflinePort()).create(MachineService.class);

        try {
            Response<String> resp = service.getLocalMachineStatus().retryWhen(new RetryWithDelay(3,
                    1, TimeUnit.SECONDS))
                    .timeout(5, TimeUnit.SECONDS).blockingGet();


            if (resp == null || !resp.isSuccessful() || resp.body() == null
                    || !resp.body().contains("false")) {

                // is offline Machine
                if (!s.isDisposed()) {
                    s.onSuccess(new OfflineMachine(entity));
                }
                return;

            }

            if (!s.isDisposed()) {
                // is sudo offline Machine
                s.onSuccess(new SudoOfflineMachine(entity));
            }

        } catch (Exception e){
            // Local probe failed. Wifi is switched off and the online variant is used, without
            // joining machine wifi again.
            BasicWifi.get().wifiManager().setWifiEnabled(false);

            // Any exception lands here, including the 5 s timeout.
            Machine m =  new OnlineMachine(entity);

            if(!s.isDisposed()) {
                s.onSuccess(m);
            }
        }
    }




    /**
     * Without internet, it joins the machine Wi‑Fi and resolveAfterWifiConnect decides. With
     * internet, it queries the cloud status. On success it emits SudoOfflineMachine if already on
     * the machine Wi‑Fi, otherwise OnlineMachine. onSuccess marks the emitter disposed, so the
     * isDisposed checks let only the first emission through. If nothing was emitted, it joins the
     * Wi‑Fi and emits OfflineMachine on connect or OnlineMachine on error.
     */
    private static void resolveMachine(MachineEntity entity, SingleEmitter<Machine> singleEmitter) throws Exception {


        CompositeDisposable disposable = new CompositeDisposable();
        MachineRepository repository = new MachineRepository();



        if(!singleEmitter.isDisposed() && !NetworkUtils.isInternetAvailable()){

            PlowUtils.ConnectionHelper.trackWifiEvent(
                    Connection.State.ATTEMPT);

            disposable.add(BasicWifi.get()
                    .connect(entity.getWifiName(), entity.getWifiPassword(), entity.getWifiSecurityType())
                    .timeout(10, TimeUnit.SECONDS)
                    .subscribe(resp -> resolveAfterWifiConnect(repository,
                            entity, singleEmitter, resp),
                            throwable -> emitOnlineOnWifiError(singleEmitter, entity, throwable)));

        }

        // Internet availability is read again here rather than reused from the first check.
        if(!singleEmitter.isDisposed() && NetworkUtils.isInternetAvailable()){
            Response<String> resp = repository.getMachineStatus(entity.getId()).blockingGet();

            if (!singleEmitter.isDisposed()) {

                if (resp != null && resp.isSuccessful()) {

                    // is sudo offline Machine
                    if (BasicWifi.get().isConnected(entity.getWifiName())
                            && !singleEmitter.isDisposed()) {
                        singleEmitter.onSuccess(new SudoOfflineMachine(entity));
                    }

                    // is online machine
                    if (!singleEmitter.isDisposed()) {
                        singleEmitter.onSuccess(new OnlineMachine(entity));
                    }
                }
            }

            // Still open only when the status response was null or unsuccessful.
            if(!singleEmitter.isDisposed()){

                PlowUtils.ConnectionHelper.trackWifiEvent(
                        Connection.State.ATTEMPT);

                disposable.add(BasicWifi.get()
                        .connect(entity.getWifiName(), entity.getWifiPassword(), entity.getWifiSecurityType())
                        .timeout(10, TimeUnit.SECONDS)
                        .subscribe(connected -> emitOfflineOnConnect(singleEmitter, entity,
                                connected), throwable -> emitOnlineOnWifiError(singleEmitter,
                                entity, throwable)));
            }

        }

        // Disposing the Single disposes whichever Wi‑Fi subscriptions were added.
        singleEmitter.setCancellable(disposable::dispose);
    }


    /**
     * The connect result value is ignored. This blocks on the local probe so the emitted type
     * reflects what the machine itself reports.
     */
    private static void onWifiConnected(MachineEntity entity,
                                 SingleEmitter<Machine> s, Boolean aBoolean)
            throws Exception {

        mWifiNotifier.send(1);

        PlowUtils.ConnectionHelper.trackWifiEvent(Connection.State.SUCCESS);

        Machine m =  predicateOnMachineWifi(entity).blockingGet();

        if(!s.isDisposed()) {
            s.onSuccess(m);
        }
    }




    /**
     * Even after a failed connect the device may already be on the machine or free Wi‑Fi. In that
     * case the local probe decides, otherwise it falls back to OnlineMachine.
     */
    private static void onWifiConnectFailed(
            SingleEmitter<Machine> s,
            MachineEntity entity,
            Throwable throwable) throws Exception {
        mWifiNotifier.send(2);

        PlowUtils.ConnectionHelper.trackWifiEvent(Connection.State.FAIL);

        // check if currently connected to machine-wifi
        if(!s.isDisposed()) {

            if (isOnMachineNetwork(entity)) {

                Machine m = predicateOnMachineWifi(entity).blockingGet();


                if (!s.isDisposed()) {
                    s.onSuccess(m);
                }

            } else {
                if (!s.isDisposed()) {
                    s.onSuccess(new OnlineMachine(entity));
                }
            }
        }

    }

    private static void emitOnlineOnWifiError(SingleEmitter<Machine> s,
                                       MachineEntity entity, Throwable throwable)
            throws Exception {

        if(!s.isDisposed()) {
            s.onSuccess(new OnlineMachine(entity));
        }

        PlowUtils.ConnectionHelper.trackWifiEvent(Connection.State.FAIL);
    }

    /**
     * Emits OfflineMachine whatever the connected value is.
     */
    private static void emitOfflineOnConnect(SingleEmitter<Machine> s,
                                             MachineEntity entity,
                                             Boolean connected) throws Exception {

        if(!s.isDisposed()) {
            s.onSuccess(new OfflineMachine(entity));
        }

        PlowUtils.ConnectionHelper.trackWifiEvent(Connection.State.SUCCESS);
    }

    /**
     * If internet is reachable and the cloud status succeeds, it emits SudoOfflineMachine. The
     * OfflineMachine emission that follows is then skipped because the emitter is already
     * disposed. In every other case OfflineMachine is emitted.
     */
    private static void resolveAfterWifiConnect(MachineRepository repository,
                                         MachineEntity entity,
                                         SingleEmitter<Machine> s, Boolean connected)
            throws Exception {

        if(NetworkUtils.isInternetAvailable()){
            Response<String> resp = repository.getMachineStatus(entity.getId()).blockingGet();

            if (resp != null && resp.isSuccessful()) {

                if(!s.isDisposed()) {
                    // is sudo offline Machine
                    s.onSuccess(new SudoOfflineMachine(entity));
                }
            }
        }

        if(!s.isDisposed()) {
            // is offline Machine
            s.onSuccess(new OfflineMachine(entity));
        }

        PlowUtils.ConnectionHelper.trackWifiEvent(Connection.State.SUCCESS);
    }

    @Override
    public boolean disconnect() {
        return transactor().disconnect();
    }

    /**
     * Subscribes to the connectivity bus before calling transactor().hook(), so a connected event
     * raised during hook is not missed. Completes true on the first connected-state event and
     * ignores other states. There is no timeout, so it waits until it connects, fails or is
     * disposed.
     */
    private void awaitConnectivity(SingleEmitter<Boolean> emitter) throws Exception{

        Disposable connectivityBus =
                SocketConnectivityBus.get().getBus()
                .subscribe(ioEvent -> emitIfConnected(emitter, ioEvent),
                        throwable -> forwardError(emitter, throwable));

        emitter.setCancellable(connectivityBus::dispose);

        transactor().hook();
    }

    @Override
    public Single<Boolean> hook() {
        return Single.create(this::awaitConnectivity);
    }

    private static void emitIfConnected(SingleEmitter<Boolean> emitter, IOEvent.State state) throws Exception{
        if(!emitter.isDisposed()) {
            if(state.isOfConnectedState()){
                emitter.onSuccess(true);
            }
        }
    }

    /**
     * Any open, closed or invoice command counts as the door responding; other commands are
     * ignored.
     */
    private static void emitOnDoorCommand(SingleEmitter<Boolean> emitter, Command command) throws Exception{

        if(emitter.isDisposed()){
            return;
        }


        if(command instanceof OpenCommand
                || command instanceof ClosedCommand
                || command instanceof InvoiceCommand){
            emitter.onSuccess(true);
        }
    }

    /**
     * Listens on the socket event bus before asking the transactor to open the door, so a fast
     * reply is still caught. A false return from openDoor fails the Single at once.
     */
    private void openDoorOnBus(Tray tray, SingleEmitter<Boolean> emitter) throws Exception{


        // Get Socket Response for door open command
        Disposable connectivityBus =
                SocketEventBus.get().getBus()
                        .subscribe(command -> emitOnDoorCommand(emitter, command),
                                throwable -> propagateError(emitter, throwable));


        emitter.setCancellable(connectivityBus::dispose);


        if(!transactor().openDoor(tray)  && !emitter.isDisposed()){
            emitter.onError(new Exception("Transactor is not hooked"));
        }

    }

    private static void propagateError(SingleEmitter<Boolean> emitter, Throwable throwable)
            throws Exception{
        if(!emitter.isDisposed()) {
            emitter.onError(throwable);
        }
    }

    private static void forwardError(SingleEmitter<Boolean> emitter, Throwable throwable)
            throws Exception{
        if(!emitter.isDisposed()) {
            emitter.onError(throwable);
        }
    }

    @Override
    public Single<Boolean> openDoor(Tray tray) {
        return Single.create(emitter -> openDoorOnBus(tray, emitter));
    }

    @Override
    public MachineEntity model() {
        return entity;
    }

    @Override
    public Transactor transactor() {
        return transactorImpl;
    }

    @Override
    public Transactor.Type type() {
        return transactor().type();
    }

    public static Observable<Integer> subscribeWifiNotifier() {
        return mWifiNotifier.publisher();
    }

    /**
     * The returned Single runs buildTrayGroups on subscribe.
     */
    protected Single<HashMap<String, List<Tray>>> groupTrays(MachineTrays machineTrays) {
        return Single.create(s -> buildTrayGroups(machineTrays, s));
    }

    /**
     * Groups trays by the first character of their name, keeping first-seen key order. For
     * example, names A1, B2, A3 give {"A": [A1, A3], "B": [B2]}. An empty or null name, or a null
     * tray list, throws inside Single.create and arrives as an error.
     */
    private static void buildTrayGroups(MachineTrays machineTrays,
                                        SingleEmitter<HashMap<String, List<Tray>>> s)
            throws Exception{

        // trays are grouped by the first character of their name
        HashMap<String, List<Tray>> groups = new LinkedHashMap<>();
        for (Tray t : machineTrays.getTrays()) {
            if (groups.containsKey(String.valueOf(t.getName().charAt(0)))) {
                groups.get(String.valueOf(t.getName().charAt(0))).add(t);
            } else {
                List<Tray> trays = new ArrayList<>();
                trays.add(t);
                groups.put(String.valueOf(t.getName().charAt(0)), trays);
            }
        }

        s.onSuccess(groups);
    }
}
