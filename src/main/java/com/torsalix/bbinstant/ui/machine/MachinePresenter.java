/*
 * Drives the vending-machine screen. It picks a location from the stored recent locations and
 * selects one of that location's machines. It resolves that machine through
 * BasicMachine.predicate, loads its trays and, when the machine is reachable, hooks and connects
 * to it so the view can allow a purchase. Control runs onLoad or onPopMenuClick, then onLocation,
 * onMachine, onMachinePredicate, fetchProducts and onTraysSuccess, then an optional range check,
 * then hook, onHooked and onConnection. Socket buses deliver connection states and machine
 * commands (door, busy, invoice), which update the view and may restart that chain. The callbacks
 * share location, selectedEntity, machine, trays, selectedTray, mProximity and
 * isDoorOpenAttempted, and after onDetach the presenter needs onAttach again before it can hold
 * new hook or connect subscriptions.
 */
package com.torsalix.bbinstant.ui.machine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.analytics.snowplow.PlowContextHelper;
import com.torsalix.bbinstant.analytics.snowplow.PlowUtils;
import com.torsalix.bbinstant.core.StringUtils;
import com.torsalix.bbinstant.core.io.events.IOEvent;
import com.torsalix.bbinstant.core.io.socket.SocketConnectivityBus;
import com.torsalix.bbinstant.core.io.socket.SocketEventBus;
import com.torsalix.bbinstant.core.io.socket.command.Command;
import com.torsalix.bbinstant.core.io.socket.command.Invoice;
import com.torsalix.bbinstant.core.io.socket.command.messages.BusyCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.ClosedCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.FreeCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.MachineNotAvailable;
import com.torsalix.bbinstant.core.io.socket.command.messages.MessageNotDelivered;
import com.torsalix.bbinstant.core.io.socket.command.messages.OpenCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.RequestRetry;
import com.torsalix.bbinstant.core.io.socket.command.messages.TimeExpired;
import com.torsalix.bbinstant.core.io.wifi.BasicWifi;
import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.machine.Machine;
import com.torsalix.bbinstant.core.machine.entity.MachineEntity;
import com.torsalix.bbinstant.core.machine.entity.Product;
import com.torsalix.bbinstant.core.machine.entity.Tray;
import com.torsalix.bbinstant.core.machine.impl.BasicMachine;
import com.torsalix.bbinstant.core.offers.OfferManager;
import com.torsalix.bbinstant.core.offers.entity.OfferData;
import com.torsalix.bbinstant.core.payments.exceptions.CheckoutException;
import com.torsalix.bbinstant.core.payments.newiml.Payment;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.core.payments.repository.Result;
import com.torsalix.bbinstant.core.persistance.LocationStore;
import com.torsalix.bbinstant.core.persistance.PaymentStore;
import com.torsalix.bbinstant.core.rx.RetryWithDelay;
import com.torsalix.bbinstant.core.rx.RxUtils;
import com.torsalix.bbinstant.labs.plower.events.Connection;
import com.torsalix.bbinstant.labs.plower.events.MachineInteraction;
import com.torsalix.bbinstant.ui.location_search.LocationSearchActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MachinePresenter implements MachineViewContract.Presenter {

    /**
     * Request code that onActivityResult matches to recognise the return from
     * LocationSearchActivity.
     */
    private static final int RQ_LOCATION_SEARCH = 123;
    private MachineViewContract.View view;
    private CompositeDisposable disposable;
    private HashMap<String, List<Tray>> trays;
    private Location location;
    /**
     * Set to true only by onLoad, when a saved machine id matches a machine at the latest
     * location. onLocation(Location) resets it to false. It gates Wi-Fi status reporting, skips
     * the range check and enables the switchLocal fallback.
     */
    private boolean mProximity;
    private MachineEntity selectedEntity;
    private Machine machine;
    private Tray selectedTray;
    /**
     * Held one by one so that each request can be cancelled when a new location or machine is
     * chosen, before a stale result reaches the view.
     */
    private Disposable mPredicateDisposable, mProductsDisposable, mSwitchLocalDisposable, mRangeDisposable, mOfferDisposable;
    /**
     * Set when a door-open request is sent. It is cleared on failure, on a false result and after
     * every socket command, so a BusyCommand logs a busy door event only right after an attempt.
     */
    private boolean isDoorOpenAttempted;

    private Disposable socketConnectionObserver;
    private Disposable socketMessageObserver;
    /**
     * Replaced on each onMachine and on onAttach, and disposed before each resubscribe, so only
     * one Wi-Fi state stream feeds onWifiState.
     */
    Disposable wifiNotifierDisposable;

    public MachinePresenter(MachineViewContract.View view) {
        this.view = view;
        this.disposable = new CompositeDisposable();
    }

    @Override
    public void onPopMenuClick(MenuItem item) {
        // Menu items location1 to location3 read recent locations at indexes 1 to 3. Index 0 is
        // the entry that onLoad and onActivityResult treat as the latest location.
        switch (item.getItemId()) {
            case R.id.location1:
                location = LocationStore.get().getRecentLocations().get(1);
                break;
            case R.id.location2:
                location = LocationStore.get().getRecentLocations().get(2);
                break;
            case R.id.location3:
                location = LocationStore.get().getRecentLocations().get(3);
                break;
            case R.id.action_view_more:
                view.startActivityForResult(new Intent(view.getContext(), LocationSearchActivity.class), RQ_LOCATION_SEARCH);
                // Returns early because the chosen location arrives later through
                // onActivityResult.
                return;
        }

        // When no case matched, location keeps its current value, so the current location is
        // loaded again.
        onLocation(location);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Intent data is not read. The chosen location is taken from index 0 of the recent
        // locations.
        if (requestCode == RQ_LOCATION_SEARCH && resultCode == Activity.RESULT_OK) {
            onLocation(LocationStore.get().getRecentLocations().get(0));
        }
    }

    @Override
    public void onTabChange(String id) {
        // Switches only to a machine whose id differs from the selected one. Wi-Fi is dropped only
        // when the SSIDs differ, compared ignoring case, so machines on the same network keep the
        // connection.
        for (MachineEntity entity : location.getMachines()) {
            if (entity.getId().equals(id) && !entity.getId().equals(selectedEntity.getId())) {
                if (!entity.getWifissid().equalsIgnoreCase(selectedEntity.getWifissid()))
                    BasicWifi.get().disconnect();
                onMachine(entity);
            }
        }
    }

    @Override
    public void onAttach() {
        // A fresh composite is needed because onDetach disposes the old one, and a disposed
        // CompositeDisposable immediately disposes anything added to it later.
        this.disposable = new CompositeDisposable();
        this.socketConnectionObserver = SocketConnectivityBus.get().getBus()
                .compose(RxUtils.applySchedulers())
                .subscribe(this::onSocketDisconnected, Throwable::printStackTrace);
        this.socketMessageObserver = SocketEventBus.get().getBus()
                .compose(RxUtils.applySchedulers())
                .subscribe(this::onCommandReceived, Throwable::printStackTrace);
        // Resubscribes the Wi-Fi notifier only when a machine was already chosen; otherwise
        // onMachine subscribes it.
        if (selectedEntity != null) {
            RxUtils.dispose(wifiNotifierDisposable);
            wifiNotifierDisposable = BasicMachine.subscribeWifiNotifier()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onWifiState, Throwable::printStackTrace);
        }
    }

    @Override
    public void onDetach() {
        RxUtils.dispose(disposable);
        RxUtils.dispose(socketConnectionObserver, socketMessageObserver,
                mPredicateDisposable, mProductsDisposable,
                mRangeDisposable, mOfferDisposable, wifiNotifierDisposable);
    }

    @Override
    public void onLoad(Bundle state) {
        // With no recent location the view gets state 3, the same state that onTraysFailure uses.
        // State 1 is used while a machine resolves, and state 2 once trays load.
        if (LocationStore.get().getRecentLocations().isEmpty()) {
            view.show(3);
            return;
        }
        // On a fresh start the latest location opens with its first machine, and mProximity stays
        // false through onLocation(Location).
        if (state == null) {
            location = LocationStore.get().getRecentLocations().get(0);
            PaymentManager.get().refreshSilent(location.getId());

            view.onLocation(location);
            onLocation(location);
            view.show(1);
            return;
        }
        // On restore, the saved machine opens with mProximity true when its id is found at the
        // latest location. Otherwise the first machine opens with proximity off. The local
        // location shadows the field until onLocation assigns it.
        String machineId = state.getString("machineId");
        Location location = LocationStore.get().getRecentLocations().get(0);
        PaymentManager.get().refreshSilent(location.getId());

        for (MachineEntity entity : location.getMachines()) {
            if (entity.getId().equals(machineId)) {
                mProximity = true;
                onLocation(location, entity);
                return;
            }
        }
        onLocation(location);
    }

    private void onLocation(Location location) {
        mProximity = false;
        onLocation(location, null);
    }

    private void onLocation(Location location, MachineEntity entity) {
        // Cancels the previous machine work before the empty check. For a null or empty location
        // this stops the old requests but keeps the current location and machine.
        RxUtils.dispose(mPredicateDisposable, mProductsDisposable, mRangeDisposable);
        if (location == null || location.getMachines() == null || location.getMachines().size() <= 0)
            return;
        MachinePresenter p = this;
        this.location = location;
        LocationStore.get().pushRecentLocation(location);
        if (entity != null) {
            onMachine(entity);
            // indexOf falls back to tab 0 when the entity is not found in the location's machine
            // list.
            int index = location.getMachines().indexOf(entity);
            view.onLocation(location, index < 0 ? 0 : index);
        } else {
            onMachine(location.getMachines().get(0));
            view.onLocation(location);
        }
        // The activation offer is fetched once per location load. onActivationOffer shows it only
        // when its activation details are non-empty.
        RxUtils.dispose(mOfferDisposable);
        mOfferDisposable = OfferManager.get().getActivationOffer(location.getId())
                .compose(RxUtils.applySingleSchedulers())
                .subscribe(p::onActivationOffer, Throwable::printStackTrace);
    }

    private void onActivationOffer(OfferData offerData) {
        if (offerData.getActivationDetails() != null && !offerData.getActivationDetails().isEmpty())
            view.showActivationOffer(offerData);
    }

    @Override
    public Location activeLocation() {
        return location;
    }

    /**
     * Resolves the selected machine again, after its error screen's retry.
     */
    @Override
    public void onRetry() {
        if (selectedEntity != null)
            onMachine(selectedEntity);
    }

    /**
     * Disconnects the previous machine and resets the view to NOT_CONNECTED and state 1. It then
     * resolves the new entity and re-subscribes the Wi-Fi notifier.
     */
    private void onMachine(MachineEntity machine) {
        if (this.machine != null)
            this.machine.disconnect();
        view.onMachineState(MachineViewContract.MachineState.NOT_CONNECTED);
        selectedEntity = machine;
        view.show(1);

        RxUtils.dispose(mPredicateDisposable, mProductsDisposable, mRangeDisposable);
        // clear() cancels the pending hook, connect and switchLocal work but leaves the composite
        // usable, unlike dispose.
        disposable.clear();

        MachinePresenter p = this;
        // The predicate runs on the IO scheduler, and its result or error is delivered on the main
        // thread.
        mPredicateDisposable = BasicMachine.predicate(machine)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(p::onMachinePredicate, p::onMachinePredicateError);

        RxUtils.dispose(wifiNotifierDisposable);
        wifiNotifierDisposable = BasicMachine.subscribeWifiNotifier()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(p::onWifiState, Throwable::printStackTrace);
    }

    private void onMachinePredicate(Machine machine) {
        PlowContextHelper.get().setLocation(location);
        PlowContextHelper.get().setMachine(machine);
        // An offline machine needs isOfflineConditionsMet to return 0. For any other code the
        // error sheet is shown, an online machine is built from the same model and Wi-Fi is
        // invalidated. For example, a Sodexo default with the wallet disabled gives code 2.
        if (machine.type().isOffline()) {
            int errorCode = isOfflineConditionsMet();
            if (errorCode != 0) {
                showOfflineError(errorCode);
                machine = BasicMachine.onlineMachine(machine.model());
                BasicWifi.get().invalidate();
            }
        }
        PaymentManager.get().refreshSilent(location.getId());
        // The field is assigned only here, so calls made between onMachine and this point still
        // see the previous, disconnected machine.
        this.machine = machine;
        fetchProducts();
    }

    /**
     * The error itself is ignored; the flow falls back to an online machine built from the
     * selected machine.
     */
    private void onMachinePredicateError(Throwable ignore) {
        PlowContextHelper.get().setLocation(location);
        PlowContextHelper.get().setMachine(machine);
        // Falls back to an online machine built from selectedEntity and runs it through the same
        // predicate handling, which includes the offline check if that machine's type reports
        // offline.
        machine = BasicMachine.onlineMachine(selectedEntity);
        onMachinePredicate(machine);
    }

    private void fetchProducts() {
        // Cancels any earlier tray request so that only the latest machine's trays reach
        // onTraysSuccess.
        RxUtils.dispose(mProductsDisposable);
        MachinePresenter p = this;
        mProductsDisposable = machine.getMachineTrays()
                .compose(RxUtils.applySingleSchedulers())
                .subscribe(p::onTraysSuccess, p::onTraysFailure);
    }

    private void onTraysSuccess(HashMap<String, List<Tray>> trays) {
        this.trays = trays;
        view.show(2);
        view.onTrays(trays);

        RxUtils.dispose(mRangeDisposable);
        // Hooks at once when the machine was restored in proximity or the device is already on the
        // machine's network. Otherwise it checks within 10 seconds whether the SSID is in range,
        // and hooks only on a true result.
        if (mProximity || machine.isOnMachineNetwork()) {
            hook();
        } else {
            PlowUtils.ConnectionHelper.trackProximity(Connection.State.ATTEMPT);
            MachinePresenter p = this;
            mRangeDisposable = BasicWifi.get().isInRange(machine.model().getWifissid())
                    .timeout(10, TimeUnit.SECONDS)
                    .compose(RxUtils.applySingleSchedulers())
                    .subscribe(p::onRangeResult, p::onRangeFailed);
        }
    }

    private void onTraysFailure(Throwable throwable) {
        // On tray failure the view gets state 3 and NOT_CONNECTED, and the chain stops until a
        // retry or a new machine.
        view.show(3);
        view.onMachineState(MachineViewContract.MachineState.NOT_CONNECTED);
    }

    private void onRangeResult(boolean result) {
        PlowUtils.ConnectionHelper.trackProximity(result ? Connection.State.SUCCESS : Connection.State.FAIL);
        if (result)
            hook();
    }

    /**
     * Range errors, including the 10-second timeout, end the attempt without any view change, so
     * the machine stays NOT_CONNECTED.
     */
    private void onRangeFailed(Throwable throwable) {
    }

    private void hook() {
        PlowUtils.ConnectionHelper.trackSocketEvent(machine, Connection.State.ATTEMPT);
        // The hook is retried through RetryWithDelay with a count of 3 and has a 10-second overall
        // timeout. It is added to the composite so that onMachine's clear() cancels it.
        disposable.add(machine.hook()
                .retryWhen(new RetryWithDelay(3, 100, TimeUnit.MICROSECONDS))
                .timeout(10, TimeUnit.SECONDS)
                .compose(RxUtils.applySingleSchedulers())
                .subscribe(this::onHooked, this::onHookFailed));
    }

    private void onHooked(boolean hooked) {
        PlowUtils.ConnectionHelper.trackSocketEvent(machine, Connection.State.SUCCESS);
        // Proceeds to connect whatever boolean the hook emits, with the same retry and timeout
        // settings.
        disposable.add(machine.connect()
                .retryWhen(new RetryWithDelay(3, 100, TimeUnit.MICROSECONDS))
                .timeout(10, TimeUnit.SECONDS)
                .compose(RxUtils.applySingleSchedulers())
                .subscribe(this::onConnection, this::onConnectionFailed));
    }

    private void onHookFailed(Throwable throwable) {
        PlowUtils.ConnectionHelper.trackSocketEvent(machine, Connection.State.FAIL);
    }

    private void onConnection(boolean result) {
        // The connected state follows the machine type. canBuy follows the boolean that connect
        // emits.
        view.onMachineState(machine.type().isOffline()
                ? MachineViewContract.MachineState.OFFLINE_CONNECTED
                : MachineViewContract.MachineState.CONNECTED);
        view.canBuy(result);
    }

    private void onConnectionFailed(Throwable throwable) {
        Toast.makeText(view.getContext(), "Connection Failed", Toast.LENGTH_SHORT).show();
        // Only a machine reached in proximity falls back to joining its Wi-Fi after a failed
        // connect.
        if (mProximity) {
            switchLocal();
        }
    }

    @Override
    public Machine activeMachine() {
        return machine;
    }

    @Override
    public void openTray(final Tray tray) {
        selectedTray = tray;
        // The machine's payment type must be "All", KWIK24CREDIT or the user's default payment.
        // Otherwise checkout fails with UnSupportedPaymentType before any door request.
        if (!StringUtils.oneOf(machine.model().getPayment_type(),
                "All", Payment.Type.KWIK24CREDIT.value(), PaymentManager.get().getDefaultPayment().value())) {
            view.onCheckoutFailed(new CheckoutException.UnSupportedPaymentType());
            return;
        }
        // An offline machine opens without a server check, but only when the last stored minimum
        // balance was available. Otherwise it returns without telling the view.
        if (machine.type().isOffline()) {
            if (PaymentStore.get().lastMinBalanceAvailable()) {
                view.onDoorOpening();
                selectedTray = tray;
                machine.openDoor(tray)
                        .timeout(10, TimeUnit.SECONDS)
                        .compose(RxUtils.applySingleSchedulers())
                        .subscribe(this::onTrayOpenResult, this::onTrayOpenFailed);
                isDoorOpenAttempted = true;
            }
            return;
        }
        // The tray price string is parsed with StringUtils.toInt and sent to canOpenDoor, which
        // must succeed before the door is opened.
        int amount = StringUtils.toInt(tray.getProduct().getPrice());
        PaymentManager.get().canOpenDoor(amount, new Result<Boolean>() {
            @Override
            public void failed(Throwable throwable) {
                view.onCheckoutFailed(throwable);
            }

            @Override
            public void success(Boolean aBoolean) {
                view.onDoorOpening();
                // MachinePresenter.this is needed because the code is inside the anonymous Result,
                // and it reads the machine field at the time of success.
                MachinePresenter.this.machine.openDoor(tray)
                        .timeout(10, TimeUnit.SECONDS)
                        .compose(RxUtils.applySingleSchedulers())
                        .subscribe(MachinePresenter.this::onTrayOpenResult, MachinePresenter.this::onTrayOpenFailed);
                isDoorOpenAttempted = true;
            }
        });
    }

    @Override
    public Tray selectedTray() {
        return selectedTray;
    }

    private void onWifiState(int state) {
        // Wi-Fi states reach the view only in proximity. States 0 and 1 show CONNECTING, and any
        // other value shows NOT_CONNECTED.
        if (mProximity) {
            view.onWifiStatus(state);
            view.onMachineState(state == 0 || state == 1
                    ? MachineViewContract.MachineState.CONNECTING
                    : MachineViewContract.MachineState.NOT_CONNECTED);
        }
    }

    // 0: conditions met, 1: minimum balance unavailable, 2: Sodexo not supported offline
    private int isOfflineConditionsMet() {
        // The minimum-balance check comes first, so code 1 wins over code 2. For example, a Sodexo
        // default with the wallet enabled and a Kwik24 balance equal to the minimum returns 2,
        // since the test is <=.
        if (!PaymentStore.get().lastMinBalanceAvailable())
            return 1;
        else if (Payment.Type.ZETASODEXO == PaymentStore.get().lastDefaultPayment() && (!PaymentStore.get().isWalletEnabled() || PaymentStore.get().lastKwik24Balance() <= PaymentStore.get().minBalanceToMakeTransaction())) {
            return 2;
        } else
            return 0;
    }

    @Override
    public boolean isInProximity() {
        return mProximity;
    }

    private void onTrayOpenFailed(Throwable throwable) {
        // A door failure or timeout resets the attempt flag. In proximity it also tries joining
        // the machine's Wi-Fi.
        view.onDoorOpenFailed();
        isDoorOpenAttempted = false;
        if (mProximity)
            switchLocal();
    }

    private void onTrayOpenResult(boolean shouldCheckout) {
        // A true result keeps isDoorOpenAttempted set until the next socket command clears it.
        if (!shouldCheckout) {
            isDoorOpenAttempted = false;
        }
    }

    private void onSocketDisconnected(IOEvent.State state) throws Exception {
        // Only non-connected states change the view here. Purchase ability on connect is set by
        // onConnection.
        if (!state.isOfConnectedState()) {
            view.onMachineState(MachineViewContract.MachineState.NOT_CONNECTED);
            view.canBuy(false);

        }
    }

    private void onSocketConnectionState(IOEvent.State state) throws Exception {
        view.canBuy(state.isOfConnectedState());
    }

    private Disposable getSocketConnectionObserver() {
        MachinePresenter p = this;
        // Unlike the onAttach subscriptions, no RxUtils schedulers are applied here, so callbacks
        // would run on the bus's own thread.
        return SocketConnectivityBus.get().getBus()
                .subscribe(p::onSocketConnectionState, Throwable::printStackTrace);
    }

    private Disposable getSocketMessageObserver() {
        MachinePresenter p = this;
        return SocketEventBus.get().getBus()
                .subscribe(p::onCommandReceived, Throwable::printStackTrace);
    }

    /**
     * Each command type is tested independently, and after any command the door-attempt flag is
     * cleared.
     */
    private void onCommandReceived(Command command) {
        if (command instanceof OpenCommand) {
            view.onDoorOpen();
        }
        if (command instanceof ClosedCommand) {
            // After an offline purchase a notice dialog replaces the summary, since payment
            // details are available only in normal mode.
            if (machine.type().isOffline()) {
                view.show(getOfflineOrderSummary());
            }
            view.onDoorClose();
            PaymentManager.get().refreshSilent(location.getId());
        }
        if (command instanceof MessageNotDelivered) {
            view.onDoorOpenFailed();
            view.onMachineState(MachineViewContract.MachineState.NOT_CONNECTED);
            view.canBuy(false);
            // Re-resolves the machine only when the offline conditions hold and the machine was
            // reached in proximity.
            if (isOfflineConditionsMet() == 0 && mProximity)
                onMachine(selectedEntity);
        }
        if (command instanceof MachineNotAvailable) {
            view.onMachineState(MachineViewContract.MachineState.NOT_CONNECTED);
            view.canBuy(false);
            if (isOfflineConditionsMet() == 0 && mProximity)
                onMachine(selectedEntity);
        }
        if (command instanceof BusyCommand) {
            Toast.makeText(App.get(), "Please wait for your turn", Toast.LENGTH_SHORT).show();
            view.onDoorOpenFailed();

            // A busy machine is tracked as a door event only while a door-open attempt is pending.
            if (isDoorOpenAttempted) {
                PlowUtils.MachineInteractionHelper.trackDoorEvent(machine, MachineInteraction.Status.BUSY);
            }
        }
        if (command instanceof RequestRetry) {
            // Restarts the chain with the current machine's model rather than selectedEntity.
            onMachine(machine.model());
        }
        if (command instanceof Invoice) {
            onInvoice((Invoice) command);
        }
        if (command instanceof FreeCommand) {
            Toast.makeText(App.get(), "Machine is Available", Toast.LENGTH_SHORT).show();
        }
        if (command instanceof TimeExpired) {
            PlowUtils.MachineInteractionHelper.trackDoorEvent(machine, MachineInteraction.Status.EXPIRED);
        }
        isDoorOpenAttempted = false;
    }

    /**
     * Each invoice key is a column letter followed by a 1-based tray number, with a quantity as
     * its value. For example, "A3" maps to trays.get("A") at index 2. Keys with an unknown column
     * or a non-numeric tray number are skipped.
     */
    private void onInvoice(Invoice invoice) {
        try {
            ArrayList<Product> orders = new ArrayList<>();
            Map<String, Integer> invoiceData = invoice.invoice();
            int totalCount = 0;
            for (String key : invoiceData.keySet()) {
                List<Tray> columnTrays = trays.get(key.charAt(0) + "");
                if (columnTrays == null) continue;
                int trayNumber = -1;
                try {
                    trayNumber = Integer.parseInt(key.substring(1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (trayNumber < 0) continue;
                trayNumber = trayNumber - 1;
                // A tray number past the column's size throws, and the outer catch then drops the
                // whole summary.
                Product order = columnTrays.get(trayNumber).getProduct();
                order.setCheckoutQty(invoiceData.get(key));
                orders.add(order);
                totalCount += invoiceData.get(key);
            }
            int totalPrice = 0;
            boolean isSuccess = false;
            // Sums price times quantity for positive prices. Example: A3 with quantity 2 and price
            // "20" gives totalPrice 40 and totalCount 2. isSuccess is true if any product has a
            // quantity above 0.
            for (Product order : orders) {
                if (order.getCheckoutQty() > 0) {
                    int price = StringUtils.toInt(order.getPrice());
                    if (price > 0) {
                        totalPrice += price * order.getCheckoutQty();
                    }
                    isSuccess = true;
                }
            }
            // When no key matched, the selected tray's product is shown with quantity 1 and its
            // price, while isSuccess stays false and totalCount stays 0.
            if (orders.size() == 0) {
                selectedTray.getProduct().setCheckoutQty(1);
                orders.add(selectedTray.getProduct());
                totalPrice = StringUtils.toInt(selectedTray.getProduct().getPrice(), 0);
            }
            view.showOrderSummary(orders, totalPrice + "", totalCount + "", isSuccess);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Dialog getOfflineOrderSummary() {
        // Built fresh on each ClosedCommand for an offline machine. Its Ok button only dismisses
        // the dialog.
        return new AlertDialog.Builder(view.getContext())
                .setTitle("Thank you for your purchase")
                .setMessage("Please note that your Order Summary including your Payment details, will be available once you are viewing in the normal mode")
                .setPositiveButton("Ok", MachinePresenter::dismissDialog)
                .create();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void reconnectMachine(Boolean b) throws Exception {
        // The Wi-Fi connect result is ignored, and the chain reruns for the current machine's
        // model.
        onMachine(this.machine.model());
    }

    private void switchLocal() {

        RxUtils.dispose(mSwitchLocalDisposable);
        // Joins the machine's Wi-Fi with the model's name, password and security type within 12
        // seconds, then reconnects. It is added to the composite so that onMachine's clear()
        // cancels it.
        mSwitchLocalDisposable = BasicWifi.get().connect(machine.model().getWifiName(), machine.model().getWifiPassword(), machine.model().getWifiSecurityType()).
                timeout(12, TimeUnit.SECONDS)
                .compose(RxUtils.applySingleSchedulers())
                .subscribe(this::reconnectMachine, Throwable::printStackTrace);
        this.disposable.add(mSwitchLocalDisposable);
    }

    private void showOfflineError(int errorCode) {
        // Code 1 uses the layout's default texts. Code 2 replaces the title and description with
        // the Sodexo strings. Any other code shows nothing.
        switch (errorCode) {
            case 1: {
                BottomSheetDialog sheetDialog = new BottomSheetDialog(view.getContext());
                View contentView = LayoutInflater.from(view.getContext())
                        .inflate(R.layout.bb_dialog_offline_switch_error, null);
                // Inside this lambda, view is the clicked View and shadows the presenter's view
                // field.
                contentView.findViewById(R.id.btn_ok).setOnClickListener(view -> dismissBottomSheet(sheetDialog, view));
                sheetDialog.setContentView(contentView);
                view.show(sheetDialog);

                break;
            }
            case 2: {
                BottomSheetDialog sheetDialog = new BottomSheetDialog(view.getContext());
                View contentView = LayoutInflater.from(view.getContext())
                        .inflate(R.layout.bb_dialog_offline_switch_error, null);
                contentView.findViewById(R.id.btn_ok).setOnClickListener(v -> dismissBottomSheetOnClick(sheetDialog, v));
                ((TextView) contentView.findViewById(R.id.text_title)).setText(R.string.title_sodexo_not_supported);
                ((TextView) contentView.findViewById(R.id.text_description)).setText(R.string.content_sodexo_not_supported);
                sheetDialog.setContentView(contentView);
                view.show(sheetDialog);
                break;
            }
        }
    }

    private static void dismissBottomSheet(BottomSheetDialog dialog, View view) {
        dialog.dismiss();
    }


    private static void dismissBottomSheetOnClick(BottomSheetDialog dialog, View v) {
        dialog.dismiss();
    }
}
