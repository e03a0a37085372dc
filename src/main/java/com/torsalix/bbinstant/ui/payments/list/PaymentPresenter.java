/*
 * Loads the user's wallets and turns them into list items for the View. syncPayments fetches the
 * available payment types, by the most recent stored location when there is one.
 * onAvailablePayments then publishes a provisional list: a header, the Kwik24 primary item, and
 * sorted placeholder secondary items. Next, for each type it either fetches the balance or first
 * checks eligibility, and each result replaces its row through adapter.updateItem. Offers
 * requested in the constructor are kept in offers and patched into the rows already present.
 * Setting a default, enabling the Kwik24 wallet and linking go through PaymentManager or through
 * activities started for result, and most of these end in a resync.
 */
package com.torsalix.bbinstant.ui.payments.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.NetworkUtils;
import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.offers.OfferManager;
import com.torsalix.bbinstant.core.offers.entity.OfferData;
import com.torsalix.bbinstant.core.payments.activity.link.LinkPaymentActivity;
import com.torsalix.bbinstant.core.payments.entity.AvailableTypes;
import com.torsalix.bbinstant.core.payments.exceptions.SyncError;
import com.torsalix.bbinstant.core.payments.newiml.Kwik24Credit;
import com.torsalix.bbinstant.core.payments.newiml.Payment;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.core.payments.repository.Result;
import com.torsalix.bbinstant.core.persistance.LocationStore;
import com.torsalix.bbinstant.core.rx.RxUtils;
import com.torsalix.bbinstant.ui.payments.list.entity.DueItem;
import com.torsalix.bbinstant.ui.payments.list.entity.HeaderItem;
import com.torsalix.bbinstant.ui.payments.list.entity.PaymentItem;
import com.torsalix.bbinstant.ui.payments.list.entity.WalletItem;
import com.torsalix.bbinstant.ui.payments.wallet.WalletActivity;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PaymentPresenter implements PaymentContract.Presenter {

    /**
     * Request codes for activities started from here; onActivityResult returns early on any other
     * code.
     */
    private static final int RQ_LINK = 22;
    private static final int RQ_WALLET = 23;

    /**
     * Stays null until the offer request succeeds, and until then getOfferOfType and
     * getRechargeOffer return "".
     */
    private OfferData offers;
    /**
     * Remembered so that a failed default request can name the wallet the user asked for, rather
     * than the current default.
     */
    private Payment.Type requestedDefault;
    private PaymentContract.View mView;
    private List<Payment.Type> cachedTypes = new ArrayList<>();

    /**
     * The offer request runs in parallel with the first sync; a failed request is only printed,
     * and rows then keep empty offer text.
     */
    public PaymentPresenter(PaymentContract.View view) {
        mView = view;
        OfferManager.get().getPaymentOffer()
                .compose(RxUtils.applySingleSchedulers())
                .subscribe(this::onOffersLoaded, Throwable::printStackTrace);
    }

    /**
     * On success the message names whatever PaymentManager now reports as default; on failure it
     * names the wallet that was requested. The list is reloaded on success and on failure alike.
     */
    private void onDefaultPayment(boolean isDefault) {
        String msg = PaymentManager.get().getDefaultPayment().displayName();
        if (isDefault) {
            msg = msg.concat(" has been set default");
        } else {
            if (requestedDefault != null) msg = requestedDefault.displayName();
            msg = "Failed to set ".concat(msg).concat(" as default");
        }
        mView.toast(Snackbar.make(mView.root(), msg, Snackbar.LENGTH_SHORT));

        // Resyncs on failure as well, so the rows are rebuilt against whatever default
        // PaymentManager reports now.
        syncPayments();
    }

    private void onAvailablePayments(AvailableTypes types) {
        mView.show(PaymentContract.View.SCREEN_CONTENT);

        List<PaymentItem> items = new ArrayList<>();
        items.add(new HeaderItem("PRIMARY WALLET"));
        items.add(new WalletItem.Kwik24WalletItem(Payment.Type.KWIK24CREDIT,
                String.valueOf(types.getKwik24CreditAvailable()),
                "",
                types.isWalletEnable()));

        // Raw list so it can be sorted with a Comparator of PaymentItem.Wallet and then added to
        // items. KWIK24CREDIT is skipped because it is already the primary row, and type strings
        // that Payment.Type.from cannot map, returning null, are skipped as well.
        List linkable = new ArrayList<>();
        for (AvailableTypes.Type t : types.getBalanceDetails()) {
            if (Payment.Type.from(t.getType()) == Payment.Type.KWIK24CREDIT) continue;
            if (Payment.Type.from(t.getType()) == null) continue;
            linkable.add(WalletItem.empty(Payment.Type.from(t.getType())));
        }
        // The secondary header appears only when at least one linkable wallet remains, e.g. none
        // when the only balance entry is KWIK24CREDIT.
        if (linkable.size() > 0)
            items.add(new HeaderItem("SECONDARY WALLETS"));

        Collections.sort(linkable, new PaymentComparator());
        items.addAll(linkable);
        mView.getAdapter().setItems(items);
        // A due row is added only for a positive amount; zero or negative adds nothing.
        updateDueItem(types.getAmountDue());
        // Runs after the provisional list is set, so each async result has a row to replace. The
        // Kwik24 type is synced here too, and its later row carries the recharge offer.
        syncEachPayments(types);
    }

    private void onAvailablePaymentsError(Throwable throwable) {
        mView.show(PaymentContract.View.SCREEN_ERROR);
    }

    /**
     * Only a SyncError becomes an alert row carrying its message; any other error leaves the
     * placeholder as it was.
     */
    private void onBalanceError(Throwable throwable) {
        if (throwable instanceof SyncError) {
            publishToAdapter(getErrorItem((SyncError) throwable));
        }
    }

    private void onDefaultSet(Boolean aBoolean) {
        onDefaultPayment(aBoolean);
    }

    private void onSetDefaultError(Throwable throwable) {
        onDefaultPayment(false);
    }

    private void onEligibilityError(Throwable throwable) {
        if (throwable instanceof SyncError) {
            publishToAdapter(getErrorItem((SyncError) throwable));
        }
    }

    /**
     * The pair holds the type first and the eligibility flag second. An eligible type goes on to a
     * balance fetch, and an ineligible one gets a "not eligible" row at once.
     */
    private void onEligibilityResult(Pair eligibility) throws Exception {
        boolean eligible = (boolean) eligibility.second;
        Payment.Type type = (Payment.Type) eligibility.first;
        if (eligible) {
            syncBalance(type);
        } else {
            publishToAdapter(getUnEligibleItem(type));
        }
    }

    private void onLocatedPaymentsError(Throwable throwable) {
        mView.show(PaymentContract.View.SCREEN_ERROR);
    }

    private void onOffersLoaded(OfferData offerData) {
        offers = offerData;
        updateOffersIfNecessary();
    }

    /**
     * Builds "Failed to enable wallet" or "Failed to disable wallet" from the requested direction;
     * no resync follows.
     */
    private void onWalletEnableError(boolean enable, Throwable throwable) {
        String msg = "disable";
        if (enable) msg = "enable";

        msg = "Failed to ".concat(msg).concat(" wallet");
        mView.toast(Snackbar.make(mView.root(), msg, Snackbar.LENGTH_SHORT));
    }

    /**
     * The message depends on the requested direction, e.g. enable=false with aBoolean=true gives
     * "disable" + "d" = "Wallet has been disabled".
     */
    private void onWalletEnableResult(boolean enable, Boolean aBoolean) throws Exception {

        String msg = "disable";
        if (enable) msg = "enable";

        if (aBoolean) {
            msg = "Wallet has been ".concat(msg).concat("d");
        } else {
            msg = "Failed to ".concat(msg).concat(" wallet");
        }
        mView.toast(Snackbar.make(mView.root(), msg, Snackbar.LENGTH_SHORT));
    }

    private void onWalletLoaded(Payment.Wallet wallet) throws Exception {
        publishToAdapter(from(wallet));
    }

    /**
     * The item is shown as enabled when the wallet is enabled or when Kwik24 is the current
     * default.
     */
    private WalletItem.Kwik24WalletItem from(Kwik24Credit wallet) {
        return new WalletItem.Kwik24WalletItem(wallet.model().type(),
                String.valueOf(wallet.model().balance()), getRechargeOffer(),
                wallet.isEnabled() || PaymentManager.get().getDefaultPayment() == Payment.Type.KWIK24CREDIT);
    }

    /**
     * Maps a wallet to its row type. Kwik24 gets the primary item. A registered and authenticated
     * wallet becomes DefaultItem if it is the current default and LinkedItem otherwise. Any other
     * wallet becomes UnLinkedItem.
     */
    private WalletItem from(Payment.Wallet wallet) {

        if (wallet.model().type() == Payment.Type.KWIK24CREDIT) {
            WalletItem.Kwik24WalletItem item = from((Kwik24Credit) wallet);
            // The default payment cannot be disabled, so the toggle is allowed only when Kwik24 is
            // not the default.
            item.setCanDisable(PaymentManager.get().getDefaultPayment() != Payment.Type.KWIK24CREDIT);
            return item;
        }

        if (wallet.model().isRegistered() && wallet.model().isAuthenticated()) {
            if (PaymentManager.get().getDefaultPayment().equals(wallet.model().type())) {
                return new WalletItem.DefaultItem(wallet.model().type(),
                        String.valueOf(wallet.model().balance()),
                        getOfferOfType(wallet.model().type()),
                        wallet.isBalanceVisible());
            } else {
                return new WalletItem.LinkedItem(wallet.model().type(),
                        String.valueOf(wallet.model().balance()),
                        getOfferOfType(wallet.model().type()),
                        wallet.isBalanceVisible());
            }
        } else {
            return new WalletItem.UnLinkedItem(wallet.model().type(),
                    getOfferOfType(wallet.model().type()));
        }
    }

    /**
     * Sync errors reuse the not-eligible row type, with the alert icon and the error's message.
     */
    private WalletItem getErrorItem(SyncError error) {
        return new WalletItem.NotEligibleItem(error.type(), R.drawable.ic_alert_yellow, error.getMessage());
    }

    /**
     * Looks up the offers keyed by the type's value and takes the first entry's main text; it
     * returns "" when offers, the map, the list or the first entry is missing.
     */
    private String getOfferOfType(Payment.Type type) {
        String initOffer = "";
        if (offers != null && offers.paymentOffers() != null) {
            List<OfferData.PaymentOffer> paymentOffer = offers.paymentOffers().get(type.value());
            if (paymentOffer != null && paymentOffer.size() > 0) {
                initOffer = paymentOffer.get(0) != null ? paymentOffer.get(0).getMainText() : "";
            }
        }
        return initOffer;
    }

    /**
     * Takes the first recharge offer's main text, or "" when there are no offers or that text is
     * null.
     */
    private String getRechargeOffer() {
        String offer;

        if (offers != null && offers.getRechargeOffers() != null && offers.getRechargeOffers().size() > 0 &&
                offers.getRechargeOffers().get(0).getMainText() != null) {
            offer = offers.getRechargeOffers().get(0).getMainText();
        } else {
            offer = "";
        }
        return offer;
    }

    private WalletItem getUnEligibleItem(Payment.Type type) {
        return new WalletItem.NotEligibleItem(type, R.drawable.ic_alert_yellow, "You are not eligible to use ".concat(type.displayName()));
    }

    /**
     * The type's value travels as the "data" extra, and onActivityResult reads it back from the
     * result intent under the same key.
     */
    private void link(Payment.Type type) {
        Intent intent = new Intent(mView.getContext(), LinkPaymentActivity.class);
        intent.putExtra("data", type.value());
        mView.startActivityForResult(intent, RQ_LINK);
    }

    private void publishToAdapter(WalletItem wallet) {
        mView.getAdapter().updateItem(wallet);
    }

    /**
     * Stores the request before subscribing, so both the success path and the error path can use
     * it in onDefaultPayment.
     */
    private void setDefault(Payment.Type type) {
        requestedDefault = type;
        PaymentManager.get().setDefaultPayment(type)
                .compose(RxUtils.applySingleSchedulers())
                .subscribe(this::onDefaultSet, this::onSetDefaultError);
    }

    private void syncBalance(Payment.Type type) {
        PaymentManager.get().getBalanceOf(type)
                .compose(RxUtils.applySingleSchedulers())
                .subscribe(this::onWalletLoaded, this::onBalanceError);
    }


    /**
     * Types flagged ECR must pass an eligibility check before their balance is fetched; the others
     * go straight to a balance fetch. Unknown types are skipped.
     */
    private void syncEachPayments(AvailableTypes types) {
        for (AvailableTypes.Type t : types.getBalanceDetails()) {
            Payment.Type type = Payment.Type.from(t.getType());
            if (type == null) continue;
            if (t.isEcr()) {
                syncEcrPayment(type);
            } else {
                syncBalance(type);
            }
        }
    }

    /**
     * A wallet that does not implement Payment.Eligible starts no request, so its placeholder row
     * stays.
     */
    private void syncEcrPayment(Payment.Type type) {
        Payment.Wallet wallet = PaymentManager.get().getWallet(type);
        if (wallet instanceof Payment.Eligible) {
            ((Payment.Eligible) wallet).getEligibility()
                    .compose(RxUtils.applySingleSchedulers())
                    .subscribe(this::onEligibilityResult, this::onEligibilityError);
        }
    }

    private void updateDueItem(double dueAmount) {
        if (dueAmount <= 0) return;

        mView.getAdapter().addDueItem(new DueItem(dueAmount));
    }

    /**
     * Patches offer text into the existing rows in place. Linked and unlinked rows get their
     * type's offer, and Kwik24 rows get the recharge offer.
     */
    private void updateOffersIfNecessary() {
        for (PaymentItem item : mView.getAdapter().items()) {
            if (item instanceof WalletItem.UnLinkedItem) {
                ((WalletItem.UnLinkedItem) item).setOffer(getOfferOfType(((WalletItem.UnLinkedItem) item).type()));
            } else if (item instanceof WalletItem.LinkedItem) {
                ((WalletItem.LinkedItem) item).setOffer(getOfferOfType(((WalletItem.LinkedItem) item).type()));
            }
            if (item instanceof WalletItem.Kwik24WalletItem) {
                ((WalletItem.Kwik24WalletItem) item).setOffer(getRechargeOffer());
            }
        }
    }

    /**
     * Does the same as onOffersLoaded for a Result-style callback; failures are ignored.
     */
    private Result<OfferData> offerDataResult = new Result<OfferData>() {
        @Override
        public void failed(Throwable throwable) {

        }

        @Override
        public void success(OfferData data) {
            offers = data;
            updateOffersIfNecessary();
        }
    };


    @Override
    public void enableWallet(boolean enable) {
        // Assumes PaymentManager returns a Kwik24Credit for KWIK24CREDIT. The captured enable flag
        // lets both callbacks word the message for the direction that was requested.
        Kwik24Credit wallet = (Kwik24Credit) PaymentManager.get().getWallet(Payment.Type.KWIK24CREDIT);
        wallet.enable(enable)
                .compose(RxUtils.applySingleSchedulers())
                .subscribe(aBoolean -> onWalletEnableResult(enable, aBoolean), throwable -> onWalletEnableError(enable, throwable));
    }

    @Override
    public void onActivityResult(int rq, int status, Intent data) {
        // A successful link first asks for the linked type to become the default, then falls
        // through to the shared resync below. Because onDefaultPayment resyncs again, that path
        // syncs twice. The wallet screen only resyncs on RESULT_OK.
        switch (rq) {
            case RQ_LINK:
                if (status == Activity.RESULT_OK) {
                    // Expects the result intent to be non-null and to carry the type value under
                    // "data".
                    setDefault(Payment.Type.from(data.getStringExtra("data")));
                }
                break;
            case RQ_WALLET:

                break;
            default:
                return;
        }

        if (status == Activity.RESULT_OK) {
            syncPayments();
        }
    }

    @Override
    public void onItemClick(WalletItem paymentItem) {
        // Every clickable row, including add-money and the wallet area, opens WalletActivity for
        // that row's type.
        Intent intent = new Intent(mView.getContext(), WalletActivity.class);
        intent.putExtra("data", paymentItem.type().value());
        mView.startActivityForResult(intent, RQ_WALLET);
    }

    @Override
    public void onLink(WalletItem item) {
        link(item.type());
    }

    @Override
    public void onViewLoad(Bundle savedInstances) {
        // Receives the fragment's arguments; null arguments mean no deeplink.
        if (savedInstances != null) parseDeeplink(savedInstances);
    }

    private void parseDeeplink(Bundle bundle) {
        // Only a "link" deeplink with a paymentType that maps to a known type opens the link
        // screen; anything else is ignored.
        if ("link".equals(bundle.getString("deeplink"))) {
            String value = bundle.getString("paymentType");
            if (value != null) {
                Payment.Type type = Payment.Type.from(value);
                if (type != null) link(type);
            }
        }
    }

    @Override
    public void setDefault(WalletItem walletItem) {

        // Choosing the wallet that is already the default only shows a message and sends no
        // request.
        if (walletItem.type() == PaymentManager.get().getDefaultPayment()) {
            mView.toast(Snackbar.make(mView.root(), walletItem.type().displayName() + " is already set to default", Snackbar.LENGTH_SHORT));
        } else {
            setDefault(walletItem.type());
        }
    }

    @Override
    public void syncPayments() {
        // When the network is off, the error screen is shown at once, and the list is neither
        // cleared nor requested.
        if (!NetworkUtils.isNetworkEnabled()) {
            mView.show(PaymentContract.View.SCREEN_ERROR);
            return;
        }
        mView.show(PaymentContract.View.SCREEN_LOADING);
        // Empties the adapter's own list and notifies it, so stale rows are gone before the new
        // ones arrive.
        mView.getAdapter().items().clear();
        mView.getAdapter().notifyDataSetChanged();

        Location location = null;

        // Only the first recent location is used. With a location, errors go to
        // onLocatedPaymentsError; both error handlers show the error screen.
        if (LocationStore.get().getRecentLocations().size() > 0)
            location = LocationStore.get().getRecentLocations().get(0);

        if (location == null) {
            PaymentManager.get().availablePayments()
                    .compose(RxUtils.applySingleSchedulers())
                    .subscribe(this::onAvailablePayments, this::onAvailablePaymentsError);
        } else {
            PaymentManager.get().availablePayments(location.getId())
                    .compose(RxUtils.applySingleSchedulers())
                    .subscribe(this::onAvailablePayments, this::onLocatedPaymentsError);
        }
    }

    /**
     * Orders wallets by Payment.Type declaration order, e.g. ordinals 3 and 1 give 2, which is
     * positive, so the type with ordinal 1 sorts first.
     */
    private class PaymentComparator implements Comparator<PaymentItem.Wallet> {

        @Override
        public int compare(PaymentItem.Wallet wallet, PaymentItem.Wallet t1) {
            return wallet.type().ordinal() - t1.type().ordinal();
        }
    }
}
