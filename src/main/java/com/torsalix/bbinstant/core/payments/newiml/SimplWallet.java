/*
 * Wraps the Simpl pay-later option as a wallet. Building one starts fingerprint generation with
 * the user's phone number and email. The fingerprint is saved to preferences under
 * SIMPL_FINGER_PRINT, where PaymentRepository reads it for the X-SIMPL header on balance requests.
 * Eligibility comes from SimplRepository, and each result that passes through is cached so
 * isEligible can answer synchronously.
 */
package com.torsalix.bbinstant.core.payments.newiml;

import android.content.Context;
import android.util.Pair;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.core.payments.repository.Result;
import com.torsalix.bbinstant.core.payments.repository.SimplRepository;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.persistance.UserStore;
import com.simpl.android.fingerprint.SimplFingerprint;

import io.reactivex.Single;

public class SimplWallet  extends BasicWallet implements Payment.Eligible {

    private SimplRepository simplRepository = new SimplRepository();
    /**
     * Starts as false and changes only after a Single from getEligibility has been subscribed and
     * has succeeded.
     */
    private boolean isEligible;

    protected SimplWallet(Payment.BalanceDetails balanceDetails) {
        super(balanceDetails);
        generateFingerprint(App.getInstance().getContext());
    }

    private static void saveFingerprint(Context context, String fingerprint) {
        // No fingerprint was produced, so keep the one already stored
        if (fingerprint == null) {
           return;
        }
        PreferenceStore.get().setDefaults("SIMPL_FINGER_PRINT", fingerprint);
    }

    @Override
    public void canOpenDoor(double amount, Result<Boolean> result) {
        super.canOpenDoor(amount, result);
    }

    @Override
    public Single<Pair<Payment.Type, Boolean>> getEligibility() {
        return simplRepository.isEligible().map(this::onEligibility);
    }

    /**
     * Caches the flag as a side effect of the map step, then passes the pair on unchanged to the
     * subscriber.
     */
    private Pair<Payment.Type, Boolean> onEligibility(Pair<Payment.Type, Boolean> pair) {
        isEligible = pair.second;
        return pair;
    }

    @Override
    public boolean isEligible() {
        return isEligible;
    }

    public static void generateFingerprint(Context context) {
        final Context appContext = context.getApplicationContext();
        SimplFingerprint.init(context, UserStore.get().getUser().getUser().getPhoneNo(),
                UserStore.get().getUser().getUser().getEmail());
        // The fingerprint arrives later through this callback, so it may be saved after the
        // constructor has returned.
        SimplFingerprint.getInstance().generateFingerprint(fingerprint -> saveFingerprint(appContext, fingerprint));
    }

}
