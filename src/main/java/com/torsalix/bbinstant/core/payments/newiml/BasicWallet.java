/*
 * Default wallet behaviour that every payment type shares, plus factories that pick the right
 * subclass for each Payment.Type. A wallet holds its current Payment.BalanceDetails, which
 * setModel replaces when new data arrives, and a PaymentRepository for setting the default type or
 * unlinking it on the server. canOpenDoor turns the detail flags into either success or a specific
 * CheckoutException, delivered through the Result callback. link opens LinkPaymentActivity for the
 * type.
 */
package com.torsalix.bbinstant.core.payments.newiml;

import android.content.Intent;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.core.payments.activity.link.LinkPaymentActivity;
import com.torsalix.bbinstant.core.payments.entity.PaymentEntity;
import com.torsalix.bbinstant.core.payments.exceptions.CheckoutException;
import com.torsalix.bbinstant.core.payments.repository.PaymentRepository;
import com.torsalix.bbinstant.core.payments.repository.Result;

import io.reactivex.Single;

import java.util.LinkedHashMap;
import java.util.Map;

public class BasicWallet implements Payment.Wallet {

    protected Payment.BalanceDetails details;
    /**
     * Subclasses that declare their own repository field hide this one, but setDefault and unlink
     * here still use this PaymentRepository.
     */
    protected PaymentRepository repository;

    protected BasicWallet(Payment.BalanceDetails details) {
        this.details = details;
        this.repository = new PaymentRepository();
    }

    /**
     * Placeholder wallet for a type before data loads.
     */
    public static Payment.Wallet empty(Payment.Type type) {
        // This switch mirrors the one in from(PaymentEntity). A type added to Payment.Type needs a
        // case in both, or it gets a plain BasicWallet.
        switch (type) {
            case KWIK24CREDIT:
                return new Kwik24Credit(BalanceDetails.empty(type));
            case PAYTM:
                return new PaytmWallet(BalanceDetails.empty(type));
            case SIMPL:
                return new SimplWallet(BalanceDetails.empty(type));
            case ZETASODEXO:
                return new ZetaSodexoWallet(BalanceDetails.empty(type));
            case LAZYPAY:
                return new LazyPayWallet(BalanceDetails.empty(type));
            case EMPLOYER:
                return new EmployerWallet(BalanceDetails.empty(type));
            case HB:
                return new HBWallet(BalanceDetails.empty(type));
            default:
                return new BasicWallet(BalanceDetails.empty(type));
        }
    }

    /**
     * Builds a new type-to-wallet map from one server response, kept in LinkedHashMap insertion
     * order with KWIK24CREDIT first. The Kwik24 entry is built from entity-level fields. If
     * getBalanceDetails also lists "kwik24credit", that entry replaces the value but keeps first
     * position. A later duplicate of any type replaces the earlier one.
     */
    public static Map<Payment.Type, Payment.Wallet> from(PaymentEntity paymentEntity) {
        Map<Payment.Type, Payment.Wallet> wallets = new LinkedHashMap<>();
        wallets.put(Payment.Type.KWIK24CREDIT, Kwik24Credit.make(paymentEntity));
        for (PaymentEntity.BalanceDetails balanceDetails : paymentEntity.getBalanceDetails()) {
            Payment.Type paymentType = Payment.Type.from(balanceDetails.getType());
            // The assert only runs when assertions are enabled. Otherwise an entry with an
            // unrecognised type is skipped.
            assert paymentType != null;
            if (paymentType == null) continue;

            Payment.Wallet wallet;
            switch (paymentType) {
                case KWIK24CREDIT:
                    wallet = new Kwik24Credit(BalanceDetails.from(balanceDetails));
                    break;
                case PAYTM:
                    wallet = new PaytmWallet(BalanceDetails.from(balanceDetails));
                    break;
                case SIMPL:
                    wallet = new SimplWallet(BalanceDetails.from(balanceDetails));
                    break;
                case ZETASODEXO:
                    wallet = new ZetaSodexoWallet(BalanceDetails.from(balanceDetails));
                    break;
                case LAZYPAY:
                    wallet = new LazyPayWallet(BalanceDetails.from(balanceDetails));
                    break;
                case EMPLOYER:
                    wallet = new EmployerWallet(BalanceDetails.from(balanceDetails));
                    break;
                case HB:
                    wallet = new HBWallet(BalanceDetails.from(balanceDetails));
                    break;
                default:
                    wallet = new BasicWallet(BalanceDetails.from(balanceDetails));
                    break;
            }
            wallets.put(paymentType, wallet);
        }
        return wallets;
    }

    /**
     * Replaces the whole details object. Kwik24Credit.updateBalance and
     * PaymentManager.updatePayments use it, so callers holding this wallet see new data without
     * needing a new wallet.
     */
    protected void setModel(Payment.BalanceDetails details) {
        this.details = details;
    }

    @Override
    public void canOpenDoor(double baseAmount, Result<Boolean> result) {
        if (!model().isMinimumBalanceAvailable()) {
            if (!model().isRegistered()) {
                result.failed(new CheckoutException.UnRegisteredType());
            } else if (!model().isAuthenticated()) {
                result.failed(new CheckoutException.Authentication());
            } else if (model().isMinimumBalanceAvailable()) {
                result.failed(new CheckoutException());
            } else result.failed(new CheckoutException.LowBalance());
        } else result.success(true);
    }

    @Override
    public boolean isBalanceVisible() {
        return true;
    }

    /**
     * True unless the server marked the type with ecr. LazyPayWallet overrides this with its own
     * eligibility flag.
     */
    public boolean isEligible() {
        return !model().isEcr();
    }

    @Override
    public void link() {
        // Uses the application context from App and passes the type's server string from value()
        // under the extra key "data".
        Intent intent = new Intent(App.getInstance().getContext(), LinkPaymentActivity.class);
        intent.putExtra("data", model().type().value());
        App.getInstance().getContext().startActivity(intent);
    }

    @Override
    public Payment.BalanceDetails model() {
        return details;
    }

    @Override
    public String name() {
        // Appends " Wallet" unless the display name already ends with "wallet" in any case. For
        // example, "Paytm" becomes "Paytm Wallet", while "Employer Wallet" stays as it is.
        return model().type().displayName().toLowerCase().endsWith("wallet") ?
                model().type().displayName()
                : model().type().displayName().concat(" Wallet");
    }

    @Override
    public Single<Boolean> setDefault() {
        // Returns the repository's Single as is. PaymentManager.setDefaultPayment subscribes to it
        // and records the new default only on a true result.
        return repository.setDefaultPayment(model().type());
    }

    @Override
    public Single<Boolean> unlink() {
        return repository.unlink(model().type());
    }
}
